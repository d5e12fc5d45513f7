/*
 * Builds, without showing, a cancelable alert with a title, message and an OKAY button; the null
 * listener means the button just closes the dialog.
 */
package com.zenmerio.eduapp.Helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogHelper {
    public static AlertDialog getAlertWithMessage(String title, String message, Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setCancelable(true);
        builder.setPositiveButton("OKAY",null);

        return builder.create();
    }
}
