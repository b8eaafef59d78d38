// Stand-in for the rating dialog library that Bug_Act calls once the bug is removed, a small working
// replacement: the user rates with stars; below the threshold a feedback box and a submit button
// hand the text to the listener, at or above it the app's market page opens.
package com.b.a.b;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class a {
    public interface a_2 {
        void a(String feedback);
    }

    private final Context context;
    private float threshold;
    private int colorRes;
    private a_2 listener;

    public a(Context context) {
        this.context = context;
    }

    public a a(float threshold) {
        this.threshold = threshold;
        return this;
    }

    public a a(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public a a(a_2 listener) {
        this.listener = listener;
        return this;
    }

    public Dialog a() {
        final Dialog dialog = new Dialog(context);
        final EditText feedback = new EditText(context);
        final Button submit = new Button(context);
        RatingBar stars = new RatingBar(context);
        stars.setNumStars(5);
        stars.setStepSize(1);
        feedback.setHint("What should we do better?");
        feedback.setVisibility(View.GONE);
        submit.setText("Submit");
        submit.setTextColor(context.getResources().getColor(colorRes));
        submit.setVisibility(View.GONE);
        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                if (rating >= threshold) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));
                    dialog.dismiss();
                } else {
                    feedback.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.VISIBLE);
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(feedback.getText().toString());
                dialog.dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(stars, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(feedback);
        layout.addView(submit);
        dialog.setTitle("Rate this app");
        dialog.setContentView(layout);
        return dialog;
    }
}
