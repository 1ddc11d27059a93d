/*
 * Edit text that caps its content by GBK byte count rather than by characters, so a limit of N
 * admits N Chinese characters or 2N single-byte ones. A watcher added in init records the text
 * before each change. After the change it measures the bytes, reports the remaining allowance to
 * the optional listener, then trims when over the cap. The check runs only while limitMaxLength is
 * positive.
 */
package com.telronix.android.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

public class LimitEditText extends EditText {
    private CharSequence temp;//监听前的文本
    public int limitMaxLength = 0;//限定字符总长度
    private int selectionStart;//光标开始位置
    private int selectionEnd;//光标结束位置
    private String tempCharString;
    public MyTextChangedListener textChangeListener;

    public interface MyTextChangedListener {
        void afterTextChanged(Editable s);
        void remaindLength(int length);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public LimitEditText(Context context) {
        super(context);
        init();
    }

    public void init() {
        setLongClickable(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (limitMaxLength > 0) {
                    selectionStart = getSelectionStart();
                    selectionEnd = getSelectionEnd();
                    // GBK 编码后按单字节计数，中文字符占两个长度
                    try {
                        // Decoding the GBK bytes as ISO8859_1 yields one char per byte, so the
                        // string length equals the byte count.
                        tempCharString = new String(temp.toString().getBytes("GBK"), "ISO8859_1");
                        if(textChangeListener!=null){
                            textChangeListener.afterTextChanged(s);
                            // Reported before any trim, and integer division rounds toward zero: a
                            // limit of 5 with 12 bytes reports -1, and 1 byte under a limit of 10
                            // reports 9.
                            textChangeListener.remaindLength((limitMaxLength*2-tempCharString.length())/2);
                        }
                        // Over the byte cap, the single character before the cursor (or the last
                        // one when the cursor is at the start) is cut. The cursor is saved first
                        // because setText moves it.
                        if (tempCharString.length() > limitMaxLength * 2) {
                            int cut = selectionStart > 0 ? selectionStart : s.length();
                            s.delete(cut - 1, Math.max(selectionEnd, cut));
                            int tempSelection = cut - 1;
                            // setText fires this watcher again, so trimming repeats one character
                            // per pass until the text fits.
                            setText(s);
                            setSelection(Math.min(tempSelection, length()));
                        }

                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Recomputes the allowance from the current text with the same byte rule; if GBK is
     * unavailable it returns limitMaxLength unchanged.
     */
    public int getRemaindLength() {
        int length = limitMaxLength;
        try {
            String editable = this.getText().toString();
            editable = editable.toString();
            tempCharString = new String(editable.getBytes("GBK"), "ISO8859_1");

            length = (limitMaxLength * 2 - tempCharString.length()) / 2;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Zero or a negative value turns the cap off.
     */
    public void setLimitMaxLength(int limitMaxLength) {
        this.limitMaxLength = limitMaxLength;
    }

    public void setMyTextChangedListener(MyTextChangedListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }
}
