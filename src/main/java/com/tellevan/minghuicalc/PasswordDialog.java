/*
 * Password prompt dialog. It inflates input_password_dialog, gives the text field an InputWatcher
 * and the OK and cancel buttons their click listeners, and disables OK when the trimmed text
 * starts out empty. setOnOkListener only stores the listener in okListener for other code to read.
 */
package com.tellevan.minghuicalc;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.InputWatcher;

public final class PasswordDialog extends Dialog {
    /**
     * Stays null until setOnOkListener runs, so code that reads it must handle null.
     */
    public ResultHandler okListener = null;
    public final EditText passwordInput;
    public final Button okButton;

    public PasswordDialog(Context context) {
        super(context);

        View view = View.inflate(context, R.layout.input_password_dialog, null);
        setContentView(view);

        passwordInput = view.findViewById(R.id.edtPassword);
        okButton = view.findViewById(R.id.btnOk);
        Button cancelButton = view.findViewById(R.id.btnCancel);

        // 监听密码输入框内容变化
        passwordInput.addTextChangedListener(new InputWatcher(this, 2));

        okButton.setOnClickListener(new UnbindPhoneClickListener(this));
        cancelButton.setOnClickListener(new DismissClickListener(this));

        okButton.setEnabled(!passwordInput.getText().toString().trim().isEmpty());
    }

    public void setOnOkListener(ResultHandler listener) {
        okListener = listener;
    }
}
