/*
 * Dialog button handler for UpdateChecker, whose variant picks the action. 0 starts the permission
 * check and download, and 1 stores the refused version and time in the AutoUpdater preferences
 * that onUpdateMessage reads. 2 tells the running download to stop, and any other value cancels
 * the checker's notice dialog.
 */
package com.tellevan.minghuicalc;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Date;

public final class UpdateDialogClickListener implements DialogInterface.OnClickListener {
    public final int variant;
    public final UpdateChecker checker;

    public UpdateDialogClickListener(UpdateChecker updateChecker, int i) {
        this.variant = i;
        this.checker = updateChecker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.variant) {
            case 0:
                UpdateChecker.checkPermissionsAndDownload(this.checker);
                return;
            case 1:
                UpdateChecker updateChecker = this.checker;
                SharedPreferences.Editor editor = updateChecker.activity.getSharedPreferences("AutoUpdater", 0).edit();
                editor.putLong("LastRefuseTime", new Date().getTime());
                editor.putString("LastRefuseVersion", updateChecker.latestVersion);
                // commit writes synchronously, so the refusal is stored before the dialog is
                // dismissed.
                editor.commit();
                dialogInterface.dismiss();
                return;
            case 2:
                this.checker.cancelled = true;
                return;
            default:
                // checker.dialog is assigned in onPermissionResult before the dialog holding this
                // button is shown, so it is set here.
                this.checker.dialog.cancel();
                return;
        }
    }
}
