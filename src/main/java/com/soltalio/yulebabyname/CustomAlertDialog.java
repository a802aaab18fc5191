/*
 * Shows a caller-built dialog by inflating a chosen layout and wiring the platform button ids
 * button1, button2 and button3 inside it to positive, neutral and negative string resources. The
 * caller sets the layout, the strings, an optional text view, the long-touch flag and an extra
 * bundle before showing it. Those fields are written to the saved state and read back in onCreate,
 * so they survive recreation. The host activity must implement CustomAlertListener, which receives
 * positive and neutral clicks. A resource id of -1 means "not set" throughout.
 */
package com.soltalio.yulebabyname;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CustomAlertDialog extends DialogFragment implements View.OnClickListener
{
    private String TAG = CustomAlertDialog.class.getSimpleName();

    /**
     * -1 marks an unset id: onCreateView returns no view while the layout is -1, and onViewCreated
     * skips any button whose string id is -1.
     */
    private int iStringPositive = -1;
    private int iStringNeutral = -1;
    private int iStringNegative = -1;
    private int iLayoutView = -1;

    /**
     * Text put into the TextView whose id is iCustomText; nothing is written while that id is -1.
     */
    private String customText = null;
    private int iCustomText = -1;

    /**
     * Extra caller data. It is saved under "ExtraBundle" only when non-null and is cleared on
     * dismiss.
     */
    private Bundle bundle;

    /**
     * When true, the negative button (button3) also gets a LongTouchExitListener built with this
     * fragment.
     */
    private boolean bLongTouchExitButton;

    /**
     * Set in onAttach and cleared in onDestroy and onDismiss; onClick returns early while it is
     * null.
     */
    private CustomAlertListener mListener;

    /**
     * Returns null before the view exists, or when no layout was set.
     */
    public View getDialogView() {
        return getView();
    }

    public void setBundle(Bundle b) {
        this.bundle = b;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public void setLongTouchExitButton(boolean long_touch_exit) {
        this.bLongTouchExitButton = long_touch_exit;
    }

    /**
     * These values are read only in onCreateView and onViewCreated, so they must be set before the
     * dialog is shown to take effect.
     */
    public void setCustomAlertDialog(int view, int strPositive, int strNeutral, int strNegative) {
        this.iLayoutView = view;
        this.iStringPositive = strPositive;
        this.iStringNeutral = strNeutral;
        this.iStringNegative = strNegative;
    }

    /**
     * textview is a view id inside the inflated layout, not a resource string.
     */
    public void setCustomTextView(int textview, String msg) {
        this.iCustomText = textview;
        this.customText = msg;
    }

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        if(activity instanceof CustomAlertListener) {
            mListener = (CustomAlertListener)activity;
        }

        // A context that is not a CustomAlertListener leaves mListener null, so attaching to it
        // throws.
        if (mListener == null) {
            throw new IllegalStateException("Parent activity didn't implement CustomListener");
        }
    }

    /*
    Restore the dialog settings saved in onSaveInstanceState.
    */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // A non-cancelable dialog is not closed by the back key or by touches outside it.
        setCancelable(false);

        super.onCreate(savedInstanceState);

        Log.d(TAG, String.format("onCreateRes., dlg:%s", Integer.toHexString(this.hashCode())));

        if (savedInstanceState != null) {
            Log.d(TAG, String.format("onCreateRes., dlg:%s", "restore"));

            // Each read passes the current field as its default, so a key missing from the saved
            // state keeps the value the setters gave.
            this.iLayoutView = savedInstanceState.getInt("LayoutViewID", this.iLayoutView);
            this.iStringPositive = savedInstanceState.getInt("ButtonPositiveID", this.iStringPositive);
            this.iStringNeutral = savedInstanceState.getInt("ButtonNeutralID", this.iStringNeutral);
            this.iStringNegative = savedInstanceState.getInt("ButtonNegativeID", this.iStringNegative);

            this.iCustomText = savedInstanceState.getInt("CustomTextViewID", this.iCustomText);
            this.customText = savedInstanceState.getString("CustomText", this.customText);

            this.bLongTouchExitButton = savedInstanceState.getBoolean("LongTouchExitButton", this.bLongTouchExitButton);

            // getBundle yields null when the key is absent, which matches onSaveInstanceState
            // skipping a null bundle.
            this.bundle = savedInstanceState.getBundle("ExtraBundle");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);

        Log.d(TAG, String.format("onActivityCreated., dlg:%s", Integer.toHexString(this.hashCode())));
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        Log.d(TAG, "onSaveInstanceState");

        super.onSaveInstanceState(savedInstanceState);

        // These keys must match the ones read back in onCreate.
        savedInstanceState.putInt("LayoutViewID", this.iLayoutView);
        savedInstanceState.putInt("ButtonPositiveID", this.iStringPositive);
        savedInstanceState.putInt("ButtonNeutralID", this.iStringNeutral);
        savedInstanceState.putInt("ButtonNegativeID", this.iStringNegative);

        savedInstanceState.putInt("CustomTextViewID", this.iCustomText);
        savedInstanceState.putString("CustomText", this.customText);

        savedInstanceState.putBoolean("LongTouchExitButton", this.bLongTouchExitButton);

        if(this.bundle != null) {
            savedInstanceState.putBundle("ExtraBundle", this.bundle);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        Log.d(TAG, "onStart");

        setShowsDialog(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.d(TAG, "onResume");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = null;

        // With no layout id, null is returned and the dialog gets no custom content.
        if(this.iLayoutView == -1) {
            return v;
        }

        Log.d(TAG, "onCreateView");

        // attachToRoot is false because the fragment places the returned view into the dialog
        // itself.
        v = inflater.inflate(this.iLayoutView, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view,savedInstanceState);

        Log.d(TAG, "onViewCreated");

        // The text is set only when an id was given and the layout holds a view with it; otherwise
        // this step is silently skipped.
        if(view != null && this.iCustomText != -1) {
            TextView tvContent = (TextView) view.findViewById(this.iCustomText);
            if(tvContent != null) {
                tvContent.setText(this.customText);
            }
        }

        // A button whose string id is unset is left as the layout defines it, with no click
        // listener from this class.
        if(this.iStringPositive != -1) {
            setButton(DialogInterface.BUTTON_POSITIVE, this);
        }

        if(this.iStringNeutral != -1)
            setButton(DialogInterface.BUTTON_NEUTRAL, this);

        if(this.iStringNegative != -1)
            setButton(DialogInterface.BUTTON_NEGATIVE, this);
    }

    /**
     * Maps the DialogInterface constant to a platform id: positive to button1, neutral to button2
     * and negative to button3. It then looks the button up in the inflated layout and returns
     * false if the layout lacks it. Any other code throws IllegalArgumentException. A null
     * listener hides the button with GONE.
     */
    private boolean setButton(int whichButton, View.OnClickListener listener) {

        int id, string_id;

        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                id = android.R.id.button1;
                string_id = this.iStringPositive;
                Log.d(TAG, String.format("set button id+: %d", android.R.id.button1));
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                id = android.R.id.button3;
                string_id = this.iStringNegative;
                Log.d(TAG, String.format("set button id-: %d", android.R.id.button3));
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                id = android.R.id.button2;
                string_id = this.iStringNeutral;
                Log.d(TAG, String.format("set button idn: %d", android.R.id.button2));
                break;
            default:
                throw new IllegalArgumentException("Bad button code");
        }

        Button b = ((Button) getView().findViewById(id));
        if (b == null) {
            return false;
        }

        if(string_id != -1)
            b.setText(getResources().getText(string_id));

        b.setOnClickListener(listener);

        b.setVisibility(listener == null ? View.GONE : View.VISIBLE);

        // onClick ignores button3, so when this flag is false the negative button's click listener
        // does nothing.
        if(id == android.R.id.button3 && bLongTouchExitButton) {
            b.setOnTouchListener(new LongTouchExitListener(this));
        }

        return true;
    }

    //------------------
    // Clicks
    //------------------

    /*
        Forward positive and neutral button clicks to the listener;
        the exit button is ignored here.
    */
    @Override
    public void onClick(View v) {
        // All three buttons share this handler and are told apart by view id.
        int id = v.getId();
        if (id == android.R.id.button3)
            return;

        Log.i(TAG, String.format("onClick: %d", id));

        // Activity hasn't connected yet, so just exit
        if (mListener == null)
            return;

        if (id == android.R.id.button1) {
            // The dialog's content view is passed so the listener can read fields in the custom
            // layout.
            mListener.onClickPositive(getView());
        }

        if (id == android.R.id.button2) {
            mListener.onClickNeutral(getView());
        }
    }

    //------------------
    // When The Activity hooking this fragment closes
    // or the fragment closes ...
    //------------------

    /*
        Disconnect from the caller
    */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // After this, onClick stops forwarding clicks.
        mListener = null;

        Log.d(TAG, "onDestroy");
    }

    /*
        Disconnect from the caller and print a
        goodbye message to the log
    */
    @Override
    public void onDismiss(DialogInterface d)
    {
        super.onDismiss(d);

        mListener = null;
        // getBundle returns null once the dialog has been dismissed.
        this.bundle = null;

        Log.d(TAG, String.format("goodbye., dlg:%s", Integer.toHexString(this.hashCode())));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateDialog" + String.valueOf(Build.VERSION.SDK_INT));

        Dialog d = super.onCreateDialog(savedInstanceState);

        // Window features must be requested before content is set, and the fragment sets its view
        // into the dialog after this returns; this removes the title bar.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return d;
    }
}
