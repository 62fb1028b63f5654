/*
 * Dialog fragment that builds its whole layout in code: a header with an optional drawable logo
 * and a title, a hidden message line, and a button row with a positive button and an optional
 * negative one. Colors, texts and which parts appear all come from the AuthCallback theme, and
 * clicks go to listeners built with this fragment. The fragment's lifecycle drives the
 * LegacyAuthFlow controller: destroying the view cancels it, and resuming restarts it when it is
 * inactive.
 */
package app.core;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

@Deprecated
public class MessageDialogFragment extends DialogFragment {
    TextView messageView;
    LegacyAuthFlow controller;
    /**
     * Epoch milliseconds of the last showMessage call; stays 0 until a message is shown.
     */
    long shownAt = 0;
    private AuthCallback theme;
    public MessageDialogFragment(LegacyAuthFlow controller, AuthCallback theme) {
        this.controller = controller;
        this.theme = theme;
    }

    /**
     * Converts density-independent pixels to pixels using the display density and truncates the
     * result; at a density of 2.0, 24 dp gives 48 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Needs onCreateView to have run first, because messageView is assigned only there; before
     * that, this throws NullPointerException. Each call posts another MessageFocusTask after 100
     * ms and another MessageTimeoutTask after 2000 ms on the view's queue.
     */
    public void showMessage(String message) {
        shownAt = System.currentTimeMillis();
        messageView.setText(message);
        messageView.setContentDescription(message);
        messageView.setVisibility(View.VISIBLE);
        messageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        messageView.setFocusable(true);
        messageView.setFocusableInTouchMode(true);
        messageView.postDelayed(new MessageFocusTask(this), 100L);
        messageView.postDelayed(new MessageTimeoutTask(this), 2000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the same fragment instance across configuration changes, so the controller and
        // theme passed to the constructor survive a rotation.
        setRetainInstance(true);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // requestFeature must run before the dialog content is added, which is why it comes first.
        // Touches outside the dialog do not dismiss it.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        // base container
        LinearLayout topLayout = new LinearLayout(getActivity());
        topLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.setBackgroundColor(theme.getBackgroundColor());

        // logos and title
        RelativeLayout logoSection = new RelativeLayout(getActivity());
        LinearLayout.LayoutParams matchwrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The header and message row get 24 dp side margins and the header a 12 dp top margin; the
        // button row reuses the 12 dp value for its sides and bottom.
        int sixteendp = dpToPx(24);
        int threedp =   dpToPx(12);
        matchwrap.setMargins(sixteendp,threedp,sixteendp,0);
        logoSection.setLayoutParams(matchwrap);

        // logo
        ImageView logoView = new ImageView(getActivity());
        // The logo gets an id even when hidden, because the title is placed END_OF that id.
        logoView.setId(View. generateViewId());
        if(theme.showsLogo()){
            Resources appResO = getActivity().getResources();

            String logoSrc = theme.getLogoName();
            // The resource is looked up by name in the app's own package; getIdentifier returns 0
            // when no such resource exists.
            int logo_id = appResO.getIdentifier(logoSrc, Strings.get(4289), getActivity().getPackageName());
            logoView.setImageResource(logo_id);

            int fortySizeDP =  dpToPx(40);
            logoView.setMaxHeight(fortySizeDP);
            logoView.setMaxWidth(fortySizeDP);
            logoView.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int twentyDP =  dpToPx(20);
            logoParams.setMargins( 0, 0, twentyDP, twentyDP);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            logoView.setLayoutParams(logoParams);

            logoSection.addView(logoView);

        } else {
            logoView.setVisibility(View.GONE);
        }

        // title
        TextView titleView =  new TextView(getActivity());
        titleView.setTextColor(theme.getTextColor());

        titleView.setText(theme.getTitle());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        titleParams.addRule(RelativeLayout.END_OF,logoView.getId());

        titleView.setLayoutParams(titleParams);
        logoSection.addView(titleView);

        LinearLayout messageRow = new LinearLayout(getActivity());
        messageRow.setLayoutTransition(new LayoutTransition());
        messageRow.setGravity(Gravity.CENTER);

       LinearLayout.LayoutParams messageRowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        messageRowParams.setMargins(sixteendp, 0, sixteendp, 0);

        messageView =  new TextView(getActivity());
        // INVISIBLE rather than GONE, so the row keeps its height before any message appears; the
        // LayoutTransition on messageRow animates later changes.
        messageView.setVisibility(View.INVISIBLE);
        messageView.setTextColor(theme.getMessageColor());
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        messageRow.addView(messageView);

        // button row
        RelativeLayout buttonRow = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams buttonRowParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonRowParams.setMargins(threedp,0,threedp,threedp);
        buttonRow.setLayoutParams(buttonRowParams);
        buttonRow.setGravity(Gravity.END);

        // ok button
        Button okButton;
        // Before Lollipop the default Button style is used, and from Lollipop on the borderless
        // Material style is used; the cancel button repeats the same choice.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            okButton = new Button(getActivity());
        } else {
            okButton = new Button(getActivity(), null, android.R.style.Widget_Material_Button_Borderless);
        }
        // The positive button needs an id so that the cancel button can be placed START_OF it.
        okButton.setId(View.generateViewId());
        okButton.setTextColor(theme.getTextColor());
        okButton.setGravity(Gravity.END);
        okButton.setMaxWidth(dpToPx(120));
        okButton.setText(theme.getPositiveButtonText());
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        okButton.setTypeface(null, Typeface.BOLD);
        RelativeLayout.LayoutParams positiveButtonLayoutParams = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        positiveButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        positiveButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        okButton.setOnClickListener(new PositiveClickListener(this));
        buttonRow.addView(okButton, positiveButtonLayoutParams);

        // cancel button
        if(theme.hasNegativeButton() == true) {
            // Reached only when the theme reports a negative button; otherwise the row holds just
            // the positive button at its end.
            Button cancelButton;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cancelButton = new Button(getActivity());
            } else {
                cancelButton = new Button(getActivity(), null, android.R.style.Widget_Material_Button_Borderless);
            }
            cancelButton.setTextColor(theme.getTextColor());
            cancelButton.setPaddingRelative(0,0, threedp, 0);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            cancelButton.setTypeface(null, Typeface.BOLD);
            cancelButton.setGravity(Gravity.END);
            cancelButton.setText(theme.getNegativeButtonText());
            cancelButton.setOnClickListener(new NegativeClickListener(this));
            RelativeLayout.LayoutParams negativeButtonLayoutParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            negativeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            negativeButtonLayoutParams.addRule(RelativeLayout.START_OF, okButton.getId());
            negativeButtonLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            buttonRow.addView(cancelButton, negativeButtonLayoutParams);
        }

        // Views are stacked top to bottom in this order: header, message row with its margins,
        // then button row.
        topLayout.addView(logoSection);
        topLayout.addView(messageRow, messageRowParams);
        topLayout.addView(buttonRow);

        return topLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tearing down the view always cancels the controller, including during configuration
        // changes while the instance is retained.
        controller.cancel();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Resumes the controller only when it reports itself inactive, so a flow that is already
        // running is not restarted.
        if (!controller.isActive()) {
            controller.onResume();
        }
    }
}
