/*
 * Shows an interval-picker dialog for timed location sending, pairing a number field and step
 * buttons with a tappable card-number view. showDialog builds the dialog and keeps the current
 * number in a one-element array that the text watcher and both buttons share. verifyAvailable
 * re-checks the field and the card view after each change: it enables decrease only above the
 * minimum, and OK only for a valid number plus a positive numeric card number. setCardNum updates
 * the card view later and repeats that check, so it needs showDialog to have run first. Results go
 * out through NumberInputListener.
 */
package com.pelveria.xtjd.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelveria.xtjd.R;
import com.pelveria.xtjd.activity.ActivityMapSendLocation;
import com.pelveria.xtjd.activity.PickContactListActivity;

public class DialogNumberInput {
    private EditText etNumber;
    private Button btnDecrease;
    private android.app.AlertDialog dialog;
    public TextView mPickView;
    public String mCardNum = "";

    /**
     * Minimum interval from the last showDialog call, which setCardNum reuses when it
     * re-validates; it stays -1 until then.
     */
    private int mRegionalServiceFreq = -1;
    /// 设置卡号
    public void setCardNum(String cardNum) {
        // mPickView is assigned only in showDialog, so this call needs a dialog to have been shown
        // first.
        mPickView.setText(cardNum);
        mCardNum = cardNum;
        if (dialog != null && etNumber != null) {
            verifyAvailable(etNumber.getText().toString(),mRegionalServiceFreq);
        }
    }


    public void showDialog(Context context, int initialNumber, int regionalServiceFreq,String cardNum, NumberInputListener listener) {
        mCardNum = cardNum;
        mRegionalServiceFreq = regionalServiceFreq;
        // 创建 AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // 获取自定义布局
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_number_input, null);
        builder.setView(dialogView);
        builder.setTitle("定时发送位置");
        // 初始化视图
        etNumber = dialogView.findViewById(R.id.et_number);
        btnDecrease = dialogView.findViewById(R.id.btn_decrease);
        Button btnIncrease = dialogView.findViewById(R.id.btn_increase);

        // 设置初始状态
        if (initialNumber <= regionalServiceFreq) {
            btnDecrease.setEnabled(false);
        } else {
            btnDecrease.setEnabled(true);
        }

        mPickView = dialogView.findViewById(R.id.pick_view);

        mPickView.setText(mCardNum);
        // 为 pick_view 添加点击事件
        mPickView.setOnClickListener(v -> {
            // The context must be an ActivityMapSendLocation, because the cast fails for any other
            // Context; the contact picker starts with request code 1.
            Intent intent = new Intent(context, PickContactListActivity.class);
            ((ActivityMapSendLocation)context).startActivityForResult(intent, 1);
        });



        // 设置按钮点击事件
        builder.setPositiveButton("确定", (dialog, which) -> {
            // parseInt throws on non-numeric text, so this relies on verifyAvailable having
            // disabled OK for such input.
            int number = Integer.parseInt(etNumber.getText().toString());
            if (listener != null) {
                listener.onNumberSelected(number,mCardNum); // 传递数字和卡号
            }
        });

        builder.setNeutralButton("取消定时发送", (dialog, which) -> {
            if (listener != null) {
                listener.onStopTimer();
            }
            dialog.dismiss(); // 手动关闭 Dialog
        });

        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss(); // 手动关闭 Dialog
        });

        // 创建 AlertDialog
         dialog = builder.create();

        // 使用数组来存储当前数字
        final int[] currentNumber = {initialNumber};
        // The text is set before the watcher is attached, so verifyAvailable first runs after
        // show(), once the dialog has created the buttons it toggles.
        etNumber.setText(String.valueOf(currentNumber[0]));
        // 文本变化监听器，用于验证输入的数字是否在允许范围内
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                verifyAvailable(s.toString(),regionalServiceFreq);
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyAvailable(s.toString(),regionalServiceFreq);
                // The buttons step from the number in the field, typed or not.
                try {
                    currentNumber[0] = Integer.parseInt(s.toString());
                } catch (NumberFormatException ignored) {
                }
            }
        });

        // 减小按钮的点击事件
        btnDecrease.setOnClickListener(v -> {
            // 只有当数值大于 regionalServiceFreq 时才允许减小
            if (currentNumber[0] - 1 >= regionalServiceFreq) {
                // currentNumber follows the buttons and typed text. Starting at 5, typing 9 and
                // then pressing increase shows 10.
                currentNumber[0]--;
                // With a minimum of 5, a value of 6 steps down to 5, and a value of 5 stays where
                // it is.
                etNumber.setText(String.valueOf(currentNumber[0]));
            }
        });

        // 增大按钮的点击事件
        btnIncrease.setOnClickListener(v -> {
            // 增大数值
            currentNumber[0]++;
            etNumber.setText(String.valueOf(currentNumber[0]));
        });

        // 显示 Dialog
        dialog.show();

        verifyAvailable(etNumber.getText().toString(),regionalServiceFreq);
    }

    // 校验并控制按钮和确定按钮的可用性
    private void verifyAvailable(String input,int minNumber) {
        try {
            // With minNumber 5 and card "123": input "5" disables decrease and enables OK; "4"
            // disables both; "" fails to parse and disables both.
            int inputNumber = Integer.parseInt(input);

            // 控制减小按钮的可用性
            if (inputNumber <= minNumber) {
                btnDecrease.setEnabled(false);  // 禁用减小按钮
            } else {
                btnDecrease.setEnabled(true);  // 启用减小按钮
            }

            // 校验 pick_view 的值是否满足要求
            String pickViewText = mPickView.getText().toString();
            // An empty or non-numeric card number counts as 0, which keeps the OK button disabled
            // but leaves the decrease button as the interval sets it.
            int pickViewValue = 0;
            try {
                // A card number beyond int range also fails to parse here and counts as 0.
                pickViewValue = Integer.parseInt(pickViewText);
            } catch (NumberFormatException ignored) {
            }

            // 只有输入值不小于 minNumber 且 pick_view 的值不为空并大于 0 时，确定按钮才可用
            if (inputNumber >= minNumber && !pickViewText.isEmpty() && pickViewValue > 0) {
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(true);  // 启用确定按钮
            } else {
                dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(false);  // 禁用确定按钮
            }
        } catch (NumberFormatException e) {
            // 如果输入的是无效的数字，禁用减小按钮和确定按钮
            btnDecrease.setEnabled(false);
            dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setEnabled(false);  // 禁用确定按钮
        }
    }

    // 定义接口用于回调
    public interface NumberInputListener {
        /**
         * Receives the accepted interval and the latest card number passed to showDialog or
         * setCardNum.
         */
        void onNumberSelected(int number,String cardNum); // 传递数字和卡号
        /**
         * Called from the neutral button before the dialog is dismissed.
         */
        void onStopTimer();  // 停止定时发送的回调
    }
}
