/*
 * Carries no fields; an instance holds nothing beyond its type.
 */
package com.valrinix.xmd.utils.wx;

public class PaySuccessEvent {
}
