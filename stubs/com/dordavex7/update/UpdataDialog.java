package com.dordavex7.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordavex7.config.AppConfig;

/**
 * Stand-in for the channel SDK's update dialog: the update info with the buttons button_updata
 * and next_button_updata, whose clicks go to the listener.
 */
public class UpdataDialog extends Dialog {

    public interface UpdataListener {
        void onClick(View v);
    }

    public UpdataDialog(Context context, int theme, String info, boolean isForce, final UpdataListener listener) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(context);
        text.setText(info);
        layout.addView(text);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        };
        String[][] buttons = {{"button_updata", "立即更新"}, {"next_button_updata", isForce ? "退出" : "下次再说"}};
        for (String[] b : buttons) {
            Button button = new Button(context);
            button.setId(AppConfig.resourceId(context, b[0], "id"));
            button.setText(b[1]);
            button.setOnClickListener(click);
            layout.addView(button);
        }
        setContentView(layout);
    }
}
