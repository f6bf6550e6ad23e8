/*
 * Builds a two-button confirm dialog from a layout with fixed view ids and passes the taps to one
 * listener. Texts are held in fields and applied in onCreate, so the constructor runs before any
 * view exists. Title visibility and right text colour can be set before show, when they are stored
 * and replayed by onCreate, or after it, when they apply at once. The listener is read at tap
 * time, so it can be set or swapped after showing.
 */
package net.blue.dev.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.blue.dev.android.R;

/**
 * Confirm dialog: a title, a message and two buttons; right confirms, left cancels. The layout
 * (the library's own, or the caller's) holds tv_dialog_title, tv_dialog_content, tv_dialog_right
 * and tv_dialog_left.
 */
public class CurrencyDialog extends Dialog {
    private final int layoutId;
    private final String title;
    private final String content;
    private final String rightText;
    private final String leftText;
    private TextView tvTitle;
    private TextView tvRight;
    private int titleVisibility = View.VISIBLE;
    private Integer rightTextColor;
    private CurrencyDialogListenerInterface listener;

    public interface CurrencyDialogListenerInterface {
        void clickRigth();

        void clickLeft();
    }

    public CurrencyDialog(Context context, String title, String content, String rightText, String leftText) {
        this(context, R.layout.currency_dialog, title, content, rightText, leftText);
    }

    public CurrencyDialog(Context context, int layoutId, String title, String content, String rightText, String leftText) {
        super(context);
        this.layoutId = layoutId;
        this.title = title;
        this.content = content;
        this.rightText = rightText;
        this.leftText = leftText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvRight = (TextView) findViewById(R.id.tv_dialog_right);
        TextView tvLeft = (TextView) findViewById(R.id.tv_dialog_left);
        tvTitle.setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        tvRight.setText(rightText);
        tvLeft.setText(leftText);
        // Replays values stored before the views existed; rightTextColor stays null unless
        // setRightTextColor was called, so otherwise the layout's own colour is kept.
        setTitle_textVisibility(titleVisibility);
        if (rightTextColor != null) {
            setRightTextColor(rightTextColor);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses the dialog here; with no listener a tap does nothing.
                if (listener != null) {
                    listener.clickRigth();
                }
            }
        });
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });
    }

    public void setClicklistener(CurrencyDialogListenerInterface listener) {
        this.listener = listener;
    }

    public void setTitle_textVisibility(int visibility) {
        titleVisibility = visibility;
        // Before onCreate tvTitle is null, so only the stored value changes and onCreate applies
        // it later.
        if (tvTitle != null) {
            tvTitle.setVisibility(visibility);
        }
    }

    public void setRightTextColor(int color) {
        rightTextColor = color;
        if (tvRight != null) {
            tvRight.setTextColor(color);
        }
    }
}
