/*
 * Callbacks a screen implements to show loading, success, or a network or data failure.
 */
package com.valrinix.lib_network.client;

public interface IStatusView {

	void showLoading();

	void showSuccess();

	void showNoAuthority();

	void showNoNet();

	void showRequestOverTime();

	void showNetDataError();

	void showDataEmpty();

	void showNetError();

	void showApiExceptionView();
}
