/*
 * An AlertDialog subclass whose Builder applies each setting straight to one dialog instance.
 * create returns that instance without showing it, so callers call show themselves. Buttons are
 * set with the standard positive and negative ids, so getButton(BUTTON_POSITIVE) finds them once
 * the dialog is shown.
 */
package com.gardavan.app.ecdict.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A plain alert dialog, built through its Builder.
 */
public class AlertView extends AlertDialog {

    protected AlertView(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Every setter changes this same dialog, so calling create twice returns the same object.
         */
        private final AlertView mDialog;

        public Builder(Context context) {
            mDialog = new AlertView(context);
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mDialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public AlertView create() {
            return mDialog;
        }
    }
}
