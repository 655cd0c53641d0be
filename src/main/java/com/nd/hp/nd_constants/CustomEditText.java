package com.nd.hp.nd_constants;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/* EditText that can be limited to the characters matching a regular expression */
public class CustomEditText extends AppCompatEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /* Typed or pasted characters that do not match the regex are dropped */
    public void setInputFilter(final String regex) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder accepted = new StringBuilder();
                for (int i = start; i < end; i++) {
                    String character = String.valueOf(source.charAt(i));
                    if (character.matches(regex)) {
                        accepted.append(character);
                    }
                }
                return accepted.length() == end - start ? null : accepted.toString();
            }
        };
        setFilters(new InputFilter[]{filter});
    }
}
