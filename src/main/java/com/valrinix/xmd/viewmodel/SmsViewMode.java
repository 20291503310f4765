/*
 * Declares a ViewModel with no fields or methods of its own.
 */
package com.valrinix.xmd.viewmodel;

import androidx.lifecycle.ViewModel;

public class SmsViewMode extends ViewModel {
}
