/*
 * A PIN entry widget in which an unseen EditText takes the digits and a row of TextView boxes
 * shows one character each. init must run before the other members are used, because it creates
 * both the EditText and the boxes. It sets maxLength first, since the input length filter and the
 * box count both read it. Each text change passes through the TextWatcher into updateBoxes and
 * then reaches the listener as complete or incomplete. getPwdText reads the entered value back
 * from the EditText.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbeno.utility.StringUtils;

/**
 * desc:一个可自定义盒子样式的支付密码输入框
 */
public final class PinInputView extends RelativeLayout {


    /**
     * This default holds until init replaces it. It also bounds the loops over boxes, so it must
     * match boxes.length.
     */
    int maxLength = 4;
    TextView[] boxes;
    private LinearLayout boxContainer;
    EditText editText;
    private Context mContext;
    TextFinishListener textFinishListener;

    public interface TextFinishListener {
        void onInputComplete();

        void onInputIncomplete();
    }

    private PinInputView(Context context, char ignored) {
        super(context, null, 0);
        mContext = context;
    }

    /**
     * The constructors chain from Context to the byte overload, then to the char overload, ending
     * in a single super call with no attributes and default style 0.
     */
    private PinInputView(Context context) {
        this(context, (byte) 0);
    }

    private PinInputView(Context context, byte ignored) {
        this(context, '\0');
    }

    /**
     * 根据参数构造布局
     *
     * @param boxBackground  盒子背景
     * @param maxLength      最大输入长度
     * @param boxHeight      盒子高度
     */
    private void init(int boxBackground, int maxLength, int boxHeight, int boxTextColor, int boxTextSize) {
        this.maxLength = maxLength;
        // The EditText is added before the box container, so the boxes are drawn over it.
        initEditText();
        initBoxes(boxBackground, maxLength, boxHeight, boxTextColor, boxTextSize);
    }

    /**
     * 初始化EditText
     */
    private void initEditText() {
        editText = new EditText(mContext);
        editText.setBackgroundDrawable(null);
        editText.setCursorVisible(false);
        // Zero text size, no cursor, no background and no long click together keep the real field
        // unseen and block its long-press menu.
        editText.setTextSize(0);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Caps the text at maxLength, which keeps updateBoxes from indexing past the end of boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Editable etable = editText.getText();
                // Moves the selection to the end of the current text before each change.
                Selection.setSelection(etable, etable.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateBoxes(editable);
                // Fires on every change, so deleting a digit from a full PIN reports incomplete
                // again. With maxLength 4, typing the fourth digit calls onInputComplete and one
                // backspace then calls onInputIncomplete.
                if (editable.length() == maxLength) {
                    if (textFinishListener != null) {
                        textFinishListener.onInputComplete();
                    }
                } else {
                    if (textFinishListener != null) {
                        textFinishListener.onInputIncomplete();
                    }
                }
            }
        });
        //add至布局
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // -1 is RelativeLayout.TRUE, which pins the field to the parent's bottom edge.
        params.addRule(ALIGN_PARENT_BOTTOM, -1);
        addView(editText, params);
    }

    /**
     * 构造盒子布局
     *
     * @param boxBackground  盒子背景
     * @param maxLength      最大输入长度
     * @param boxHeight      盒子尺寸
     */
    private void initBoxes(int boxBackground, int maxLength, int boxHeight, int boxTextColor, int boxTextSize) {
        //创建一个容器盒子，存放所有盒子
        boxContainer = new LinearLayout(mContext);
        boxContainer.setBackgroundDrawable(null);
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        boxContainer.setLayoutParams(params);
        boxContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(boxContainer);

        boxes = new TextView[maxLength];
        // A box height of zero or less falls back to wrap content; the width always wraps the
        // text.
        LinearLayout.LayoutParams boxParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, boxHeight <= 0 ? LayoutParams.WRAP_CONTENT : boxHeight);
        boxParam.gravity = Gravity.CENTER;

        // Zero-width spacers with equal weight share the container's spare width, so n boxes are
        // separated by n - 1 even gaps.
        LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        dividerParam.weight = 1;

        for (int i = 0; i < boxes.length; i++) {
            TextView tv = new TextView(mContext);
            tv.setGravity(Gravity.CENTER);
            boxes[i] = tv;
            boxes[i].setTextSize(boxTextSize);
            boxes[i].setIncludeFontPadding(false);
            // boxTextColor is a colour resource id rather than a colour value, and boxBackground
            // is a drawable resource id.
            boxes[i].setTextColor(mContext.getResources().getColor(boxTextColor));
            boxes[i].setBackgroundResource(boxBackground);
            boxes[i].setEnabled(true); //允许点击,本来没什么毛用的属性,现在让误输入无效
            boxes[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD); //设置密码输入
            boxContainer.addView(tv, boxParam);
            //如果不是最后一个需要一个分隔线
            if (i < boxes.length - 1) {
                View divider = new View(mContext);
                boxContainer.addView(divider, dividerParam);
            }
        }
    }

    /**
     * 设置盒子内容显示圆点还是内容
     *
     * @param isPwd 是否显示圆点
     */
    public void setShowPwd(boolean isPwd) {
        for (TextView box : boxes) {
            if (isPwd) {
                box.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                // HideReturnsTransformationMethod shows the digits as typed, undoing the dot
                // masking.
                box.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    /**
     * 设置输入类型
     *
     * @param inputType 输入类型
     */
    public void setInputType(int inputType) {
        // Changes only the boxes; the EditText that actually takes input keeps TYPE_CLASS_NUMBER.
        for (TextView box : boxes) {
            box.setInputType(inputType);
        }
    }

    /**
     * api:清除输入
     */
    private void clearText() {
        // Clearing the text fires the watcher, which blanks every box and calls onInputIncomplete;
        // the loop then re-enables each box.
        editText.setText("");
        for (int i = 0; i < maxLength; i++) {
            boxes[i].setEnabled(true);
        }
    }

    /**
     * 设置输入完成监听回调接口
     *
     * @param listener 回调接口
     */
    public void setOnTextFinishListener(TextFinishListener listener) {
        this.textFinishListener = listener;
    }

    /**
     * 更新字符至盒子，防止误输入，更新对应盒子为不可点击状态
     *
     * @param editable
     */
    private void updateBoxes(Editable editable) {
        if (editable.length() > 0) {
            // With maxLength 4 and text "12", boxes 0 and 1 show 1 and 2, while boxes 2 and 3 are
            // blanked and re-enabled.
            int incompleteLength = editable.length();
            for (int i = 0; i < maxLength; i++) {
                if (i < incompleteLength) {
                    char inputs = editable.charAt(i);
                    boxes[i].setText(String.valueOf(inputs));
                    boxes[i].setEnabled(StringUtils.isEmpty(String.valueOf(inputs)));
                } else {
                    boxes[i].setText("");
                    boxes[i].setEnabled(true);
                }
            }
        } else {
            for (int i = 0; i < maxLength; i++) {
                boxes[i].setText("");
                boxes[i].setEnabled(true);
            }
        }
    }

    /**
     * api获得输入内容
     *
     * @return 输入的内容
     */
    public String getPwdText() {
        // Returns an empty string before init has created the field; otherwise surrounding
        // whitespace is trimmed.
        if (editText != null) {
            return editText.getText().toString().trim();
        }
        return "";
    }

    /**
     * api 需要主动获得焦点，并展开软盘
     */
    private void focusEditText() {
        editText.requestFocus();
        editText.setFocusable(true);
        showKeyboard(editText);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * 展开软盘
     *
     * @param editText
     */
    private void showKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the soft keyboard without the user having to tap the field.
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }
}
