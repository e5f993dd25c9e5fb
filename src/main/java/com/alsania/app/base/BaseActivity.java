package com.alsania.app.base;

import android.app.Dialog;

import androidx.appcompat.app.AppCompatActivity;

import com.alsania.app.utils.LoadingDialog;

/**
 * Base of the app's screens: the loading dialog that requests open and close.
 */
public class BaseActivity extends AppCompatActivity {

    private Dialog loadingDialog;

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog(this, "");
        }
        loadingDialog.show();
    }

    public void closeDialog() {
        LoadingDialog.closeDialog(loadingDialog);
    }
}
