/*
 * Collects library settings into one static map keyed by NetworkConfigType. Each with method
 * stores a value and returns the singleton, so calls chain after NetworkLib.init. Values are read
 * back through the package-private getConfiguration, which NetworkLib exposes.
 */
package com.valrinix.lib_network.config;

import com.valrinix.lib_network.callback.INetError;
import com.valrinix.lib_network.callback.IUrlConverter;

import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HostnameVerifier;

import okhttp3.EventListener;
import okhttp3.Interceptor;

public class NetworkConfig {

    private static final class ConfiguratorHolder {
        private static final NetworkConfig INSTANCE = new NetworkConfig();
    }

    private static final HashMap<Object,Object> CONFIGS = new HashMap<>();
    /**
     * Accumulates across every withInterceptor and withInterceptors call and is never cleared; the
     * map holds this same list object, so duplicates are kept in call order.
     */
    private static final ArrayList<Interceptor> INTERCEPTORS = new ArrayList<>();

    public static NetworkConfig getInstance() {
        return ConfiguratorHolder.INSTANCE;
    }

    final HashMap<Object, Object> getConfigs() {
        return  CONFIGS;
    }
    //设置某些参数
    public final NetworkConfig withApiHost(String host) {
        CONFIGS.put(NetworkConfigType.API_HOST, host);
        return this;
    }

    public final NetworkConfig withInterceptor(Interceptor interceptor) {
        INTERCEPTORS.add(interceptor);
        CONFIGS.put(NetworkConfigType.INTERCEPTORS, INTERCEPTORS);
        return this;
    }

    public final NetworkConfig withNetErrorHandle(INetError netError) {
        CONFIGS.put(NetworkConfigType.NET_ERROR_HADNLE, netError);
        return this;
    }

    public final NetworkConfig withNetUrlConverter(IUrlConverter urlConverter) {
        CONFIGS.put(NetworkConfigType.NET_URL_CONVERTER, urlConverter);
        return this;
    }

    /**
     * A null list throws from addAll before the map is touched.
     */
    public final NetworkConfig withInterceptors(ArrayList<Interceptor> interceptors) {
        INTERCEPTORS.addAll(interceptors);
        CONFIGS.put(NetworkConfigType.INTERCEPTORS, INTERCEPTORS);
        return this;
    }
    public final NetworkConfig withHostVerify(HostnameVerifier verify){
        CONFIGS.put(NetworkConfigType.NET_HOST_VERIFY,verify);
        return this;
    }
    public final NetworkConfig withNetworkMonitoring(EventListener.Factory factory){
        CONFIGS.put(NetworkConfigType.NET_EVENTLISTENER,factory);
        return this;
    }

    /**
     * The cast is unchecked, so a caller expecting the wrong type gets a ClassCastException where
     * it uses the value; a missing key yields null.
     */
    @SuppressWarnings("unchecked")
    final <T> T getConfiguration(Object key) {
        return (T) CONFIGS.get(key);
    }

    public final void configure() {
    }
}
