/*
 * Shows a centered, untitled dialog with a text field prefilled from the given title, and reports
 * the entered text back through the supplied Message when OK is pressed. The caller's Handler
 * receives the field's Editable as message.obj; Cancel only dismisses. All setup runs inside one
 * try block, so a missing view or resource leaves the dialog partly built, with the error printed.
 */
package model;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.res.ids.LayoutIds;
import app.res.ids.StringIds;
import app.res.ids.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class RenameDialog extends Dialog {

    private EditText editText;
    /**
     * The caller's Message; it is sent at most once, because the dialog dismisses right after
     * sending it.
     */
    private Message message;

    public RenameDialog(Context context, Resources resources, String title, Message newMessage) {

        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.LAYOUT_RENAME_DIALOG);
        try {
            getWindow().setGravity(Gravity.CENTER);
            // Replaces the default window background so only the layout's own drawing shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            List<String> values = new ArrayList<>();
            List<RingtoneItem> ringtoneItemList = new ArrayList<>();
            values.add(resources.getString(StringIds.STRING_RENAME_ENTRY));
            editText = findViewById(ViewIds.VIEW_RENAME_INPUT);
            int count = 1;
            for (int i = 0; i < ringtoneItemList.size(); i++) {
                if (title.equals(ringtoneItemList.get(i).getTitle().substring(0, ringtoneItemList.get(i).getTitle().length() - 1))) {
                    ++count;
                }
            }
            if (count > 1) {
                editText.setText(title + count);
            } else {
                editText.setText(title);
            }
            // Each prefilled title gets one trailing space, so "Song" appears as "Song ".
            String text = editText.getText().toString() + " ";
            editText.setText("");
            editText.append(text);
            Button ok = findViewById(ViewIds.VIEW_OK_BUTTON);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The length check counts that trailing space: an untouched title "ab" becomes
                    // "ab " with three characters and is accepted, while "a " is rejected with a
                    // toast.
                    if (editText.getText().toString().length() > 2) {
                        // obj receives the field's live Editable rather than a String copy.
                        message.obj = editText.getText();
                        message.sendToTarget();
                        dismiss();
                    } else {
                        Toast.makeText(getContext(), "Please Enter Tittle with above 2 characters", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            Button cancelRename = findViewById(ViewIds.VIEW_CANCEL_BUTTON);
            cancelRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // Stored after the listeners are attached; they only read it on a click, which cannot
            // happen before the constructor returns.
            message = newMessage;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
