/*
 * Contract for reacting to four kinds of dialog, each method receiving the AlertDialog it
 * concerns.
 */
package com.torbemex.paigamification.Interface;

import android.support.v7.app.AlertDialog;

public interface DialogActionListener {
    void errorCallback(AlertDialog dialog);
    void internetConnectionCallback(AlertDialog dialog);
    void tipCallback(AlertDialog dialog);
    void successCallback(AlertDialog dialog);
}
