/*
 * Builds and shows the app's custom dialogs from inflated layouts instead of the platform
 * AlertDialog. The static showDialog, showAttendanceDialog and showTermsDialog helpers fill a
 * Builder with a title, message, button texts and listeners, call one of its three create methods,
 * then show the result. Each create method inflates its own layout and reveals only the text views
 * and buttons that received non-empty text. It wires button taps to the stored DialogInterface
 * listeners, passing the dialog itself as the first argument. Every created dialog starts
 * non-cancelable, and only the showDialog helpers reset that afterwards from their cancelable
 * argument.
 */
package com.pelsania.kungkung.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsania.kungkung.R;
import com.pelsania.kungkung.util.MyBounceInterpolator;

/**
 * Dialog subclass whose constructors all remove the platform title bar, so the inflated layouts
 * supply their own title view.
 */
public class CommonDialog extends Dialog {
    /**
     * Distinguishes the two attendance variants; only createAttendance reads it.
     */
    public enum DIALOG_TYPE {
        TYPE_ATTENDANCE, TYPE_REWARD_O2
    }

    /**
     * Shows the attendance layout with a title, a description and positive and negative buttons.
     * Unlike showDialog, it leaves the dialog non-cancelable as createAttendance set it, so the
     * user can leave only through a button whose listener dismisses the dialog.
     */
    public static void showAttendanceDialog(Context context, DIALOG_TYPE type, String title, String message, String pButtonText,
                                            DialogInterface.OnClickListener pListener, String nButtonText,
                                            DialogInterface.OnClickListener nListener) {
        Builder builder = new Builder(context);
        builder.setType(type);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(pButtonText, pListener);
        builder.setNegativeBUtton(nButtonText, nListener);
        Dialog dialog  = builder.createAttendance();
        dialog.show();
    }

    /**
     * Single-button form; it delegates with cancelable true, so a back press or an outside touch
     * closes the dialog.
     */
    public static void showDialog(Context context, String title, String message, String pButtonText,
            DialogInterface.OnClickListener pListener) {
        showDialog(context, title, message, pButtonText, pListener, true);
    }

    /**
     * Two-button form, cancelable by default through the overload that takes the flag.
     */
    public static void showDialog(Context context, String title, String message, String pButtonText,
            DialogInterface.OnClickListener pListener, String nButtonText,
            DialogInterface.OnClickListener nListener) {
        showDialog(context, title, message, pButtonText, pListener, nButtonText, nListener, true);
    }

    /**
     * Three-button form that adds the event button, whose listener receives BUTTON_NEUTRAL;
     * cancelable by default.
     */
    public static void showDialog(Context context, String title, String message, String eButtonText,
            DialogInterface.OnClickListener eListener, String pButtonText,
            DialogInterface.OnClickListener pListener, String nButtonText,
            DialogInterface.OnClickListener nListener) {
        showDialog(context, title, message, eButtonText, eListener, pButtonText, pListener, nButtonText, nListener, true);
    }

    public static void showDialog(Context context, String title, String message, String eButtonText,
            DialogInterface.OnClickListener eListener, String pButtonText,
            DialogInterface.OnClickListener pListener, String nButtonText,
            DialogInterface.OnClickListener nListener, boolean cancelable) {
        Builder builder = new Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setEventButton(eButtonText, eListener);
        builder.setPositiveButton(pButtonText, pListener);
        builder.setNegativeBUtton(nButtonText, nListener);
        CommonDialog dialog = builder.create();
        // Runs after create and overrides its setCancelable(false); without these two calls the
        // dialog could never be closed by a back press or an outside touch, whatever cancelable
        // says.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Same steps as the three-button version without the event button; a null or empty negative
     * text means that button is not made visible here.
     */
    public static void showDialog(Context context, String title, String message, String pButtonText,
                                  DialogInterface.OnClickListener pListener, String nButtonText,
                                  DialogInterface.OnClickListener nListener, boolean cancelable) {
        Builder builder = new Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(pButtonText, pListener);
        builder.setNegativeBUtton(nButtonText, nListener);
        CommonDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Only the positive button is configured; the negative and event fields stay null in the
     * Builder, so create skips them.
     */
    public static void showDialog(Context context, String title, String message, String pButtonText,
                                  DialogInterface.OnClickListener pListener, boolean cancelable) {
        Builder builder = new Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(pButtonText, pListener);
        CommonDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Adds a grade image: create maps grades 1 to 4 onto emoticon drawables and animates the
     * image, and a grade of 0 or less shows no image. For example, grade 2 selects
     * img_emoticonnormal and centers the message text.
     */
    public static void showDialog(Context context, String title, String message, String pButtonText,
                                  DialogInterface.OnClickListener pListener, boolean cancelable, int grade) {
        Builder builder = new Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(pButtonText, pListener);
        builder.setGrade(grade);
        CommonDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Shows the terms layout with a WebView that loads url. The page starts loading inside
     * createTerms, before show, and the dialog stays non-cancelable, so a button listener must
     * dismiss it.
     */
    public static void showTermsDialog(Context context, String url, String pButtonText,
                                       DialogInterface.OnClickListener pListener, String nButtonText,
                                       DialogInterface.OnClickListener nListener) {
        Builder builder = new Builder(context);
        builder.setUrl(url);
        builder.setPositiveButton(pButtonText, pListener);
        builder.setNegativeBUtton(nButtonText, nListener);
        Dialog dialog = builder.createTerms();
        dialog.show();
    }

    /**
     * Adds no behaviour; listeners reach it by calling dismiss on the DialogInterface they are
     * handed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    public CommonDialog(Context context) {
        super(context);
        // Must run before any content is added, because the platform rejects window feature
        // requests after setContentView, and every Builder method adds content right after
        // construction.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     *
     * @see android.app.Dialog#Dialog(android.content.Context, boolean, android.content.DialogInterface.OnCancelListener)
     */
    public CommonDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // Same title-bar removal as the single-argument constructor, keeping the given cancel
        // settings.
        super(context, cancelable, cancelListener);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     *
     * @see android.app.Dialog#Dialog(android.content.Context, int)
     */
    public CommonDialog(Context context, int theme) {
        // Every Builder create method uses this constructor, passing R.style.dialog_transparent as
        // the theme.
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * procedure : dialog 생성
     *
     */
    public static class Builder {
        /**
         * Used to inflate layouts, construct the dialog, load the bounce animation and read the
         * cancel and no button strings.
         */
        private Context context;
        private String  title;
        private String  message;
        private String  eventButtonText;
        private String  positiveButtonText;
        private String  negativeButtonText;
        /**
         * These are DialogInterface.OnClickListener, inherited through Dialog, and each gets the
         * dialog plus a BUTTON_ constant when its view is tapped.
         */
        private OnClickListener eventListener;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private DIALOG_TYPE type;
        /**
         * 0 means no grade image; create maps only 1 to 4 to drawables.
         */
        private int grade;
        private String url;

        /**
         * Starts with every text and listener null and grade 0, so anything left unset is simply
         * not shown.
         */
        public Builder(Context context) {
            this.context = context;
            this.grade = 0;
        }

        /**
         * Builds the general dialog from common_dialog_layout in this order: message, title,
         * optional grade image, then the event, negative and positive buttons. Nothing is shown
         * yet; the caller calls show, and the static helpers set cancelability after this returns.
         */
        public CommonDialog create() {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.dialog_transparent);
            View layout = inflater.inflate(R.layout.common_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView messageText = layout.findViewById(R.id.tv_common_dialog_content);
            // Null and empty are treated alike: the view is left untouched, so an empty message is
            // never made visible by this code.
            if (message != null && !message.isEmpty()) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(message);
            }
            TextView titleText = layout.findViewById(R.id.txt_pop);
            if (title != null && !title.isEmpty()) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
            }
            // Trace for grade 4: resId becomes img_emoticonverybad, the message is centered,
            // img_Stat is revealed and the bounce animation starts on it.
            if (this.grade > 0) {
                ImageView imgGradeStat = layout.findViewById(R.id.img_Stat);
                int resId = 0;
                switch(this.grade) {
                    case 1: {
                        resId = R.drawable.img_emoticongood;
                        break;
                    }
                    case 2: {
                        resId = R.drawable.img_emoticonnormal;
                        break;
                    }
                    case 3: {
                        resId = R.drawable.img_emoticonbad;
                        break;
                    }
                    case 4: {
                        resId = R.drawable.img_emoticonverybad;
                        break;
                    }
                }
                messageText.setGravity(Gravity.CENTER);
                imgGradeStat.setVisibility(View.VISIBLE);
                imgGradeStat.setImageResource(resId);

                // Loaded for each dialog and started here, at build time, not when show is called.
                Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);

                // Replaces the animation's own interpolator, so the bounce timing comes from
                // MyBounceInterpolator with these arguments rather than from the anim resource.
                MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20.0);
                myAnim.setInterpolator(interpolator);

                imgGradeStat.startAnimation(myAnim);
            }
            TextView eButton = layout.findViewById(R.id.tv_common_dialog_e_button);
            if (eventButtonText != null && !eventButtonText.isEmpty()) {
                eButton.setVisibility(View.VISIBLE);
                eButton.setText(eventButtonText);
            }
            // Text and listener are checked separately. A listener without text wires a handler on
            // a button this code never reveals, and text without a listener gives a visible button
            // that does nothing when tapped.
            if (eventListener != null) {
                eButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap never dismisses the dialog; the listener must call dismiss
                        // itself if the dialog should close.
                        eventListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                });
            }

            TextView nButton = layout.findViewById(R.id.tv_common_dialog_n_button);
            if (negativeButtonText != null && !negativeButtonText.isEmpty()) {
                nButton.setVisibility(View.VISIBLE);
                nButton.setText(negativeButtonText);
                // Colour follows the text: matching the button_text_cancel or button_text_no
                // string gives the red selector, and anything else gives green. For example, a
                // negative button reading the cancel string turns red, while one reading any other
                // word turns green, even though it is the negative button.
                if(negativeButtonText.equals(context.getResources().getString(R.string.button_text_cancel)) ||
                    negativeButtonText.equals(context.getResources().getString(R.string.button_text_no))) {
                    nButton.setBackgroundResource(R.drawable.selector_btn_red);
                } else {
                    nButton.setBackgroundResource(R.drawable.selector_btn_green);
                }
            }
            if (negativeListener != null) {
                nButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            // Same reveal, colour and wiring rules as the negative button, but it reports
            // BUTTON_POSITIVE.
            TextView pButton = layout.findViewById(R.id.tv_common_dialog_p_button);
            if (positiveButtonText != null && !positiveButtonText.isEmpty()) {
                pButton.setVisibility(View.VISIBLE);
                pButton.setText(positiveButtonText);
                if(positiveButtonText.equals(context.getResources().getString(R.string.button_text_cancel)) ||
                        positiveButtonText.equals(context.getResources().getString(R.string.button_text_no))) {
                    pButton.setBackgroundResource(R.drawable.selector_btn_red);
                } else {
                    pButton.setBackgroundResource(R.drawable.selector_btn_green);
                }
            }
            if (positiveListener != null) {
                pButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            dialog.setContentView(layout);
            // Every built dialog leaves here non-cancelable; showDialog overrides this afterwards,
            // while showAttendanceDialog and showTermsDialog do not.
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Attendance variant: inflates attendance_dialog_layout with its own title and description
         * ids and reuses the common button ids. It never changes button backgrounds, so the
         * buttons keep whatever the layout defines.
         */
        public CommonDialog createAttendance() {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.dialog_transparent);
            View layout = inflater.inflate(R.layout.attendance_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            AnimationImageView imageView = layout.findViewById(R.id.iv_attend_dialog_image);
            // type must be non-null here, since a switch on a null enum throws
            // NullPointerException.
            switch (type) {
                case TYPE_ATTENDANCE:
                    break;
                case TYPE_REWARD_O2:
                    break;
            }
            TextView titleText = layout.findViewById(R.id.tv_attend_dialog_title);
            if (title != null && !title.isEmpty()) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(title);
            }
            TextView messageText = layout.findViewById(R.id.tv_attend_dialog_desc);
            if (message != null && !message.isEmpty()) {
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(message);
            }
            // Reveals and wires the buttons as create does, but without the red or green
            // background choice.
            TextView nButton = layout.findViewById(R.id.tv_common_dialog_n_button);
            if (negativeButtonText != null && !negativeButtonText.isEmpty()) {
                nButton.setVisibility(View.VISIBLE);
                nButton.setText(negativeButtonText);
            }
            if (negativeListener != null) {
                nButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            TextView pButton = layout.findViewById(R.id.tv_common_dialog_p_button);
            if (positiveButtonText != null && !positiveButtonText.isEmpty()) {
                pButton.setVisibility(View.VISIBLE);
                pButton.setText(positiveButtonText);
            }
            if (positiveListener != null) {
                pButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }
        /**
         * procedure : 이용약관 dialog 생성
         *
         */
        public CommonDialog createTerms() {

            // Terms variant: the content comes from a WebView in terms_dialog_layout instead of
            // title and message text, and the buttons follow the same colour and wiring rules as
            // create.
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.dialog_transparent);

            View layout = inflater.inflate(R.layout.terms_dialog_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            WebView webView = layout.findViewById(R.id.wv_terms_dialog_content);
            WebSettings ws = webView.getSettings();
            // Bypasses the WebView cache, so each dialog fetches the current terms page rather
            // than a stored copy.
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Loading begins here at build time; url comes from setUrl and stays null if setUrl
            // was never called.
            webView.loadUrl(url);

            TextView nButton = layout.findViewById(R.id.tv_common_dialog_n_button);
            if (negativeButtonText != null && !negativeButtonText.isEmpty()) {
                nButton.setVisibility(View.VISIBLE);
                nButton.setText(negativeButtonText);
                if(negativeButtonText.equals(context.getResources().getString(R.string.button_text_cancel)) ||
                        negativeButtonText.equals(context.getResources().getString(R.string.button_text_no))) {
                    nButton.setBackgroundResource(R.drawable.selector_btn_red);
                } else {
                    nButton.setBackgroundResource(R.drawable.selector_btn_green);
                }
            }
            if (negativeListener != null) {
                nButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }

            TextView pButton = layout.findViewById(R.id.tv_common_dialog_p_button);
            if (positiveButtonText != null && !positiveButtonText.isEmpty()) {
                pButton.setVisibility(View.VISIBLE);
                pButton.setText(positiveButtonText);
                if(positiveButtonText.equals(context.getResources().getString(R.string.button_text_cancel)) ||
                        positiveButtonText.equals(context.getResources().getString(R.string.button_text_no))) {
                    pButton.setBackgroundResource(R.drawable.selector_btn_red);
                } else {
                    pButton.setBackgroundResource(R.drawable.selector_btn_green);
                }
            }
            if (positiveListener != null) {
                pButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }

            dialog.setContentView(layout);
            dialog.setCancelable(false);
            return dialog;
        }

        /**
         * Only create reads the event text and listener, and the listener receives BUTTON_NEUTRAL.
         */
        public Builder setEventButton(String text, OnClickListener listener) {
            this.eventButtonText = text;
            this.eventListener = listener;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Setters only store values and return this for chaining; nothing is checked until a
         * create method runs.
         */
        public Builder setNegativeBUtton(String text, OnClickListener listener) {
            this.negativeButtonText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            this.positiveButtonText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(DIALOG_TYPE type) {
            this.type = type;
            return this;
        }

        /**
         * A grade above 4 still reveals the image and starts the animation but matches no drawable
         * case, which leaves resId at 0.
         */
        public Builder setGrade(int grade) {
            this.grade = grade;
            return this;
        }

        /**
         * Read only by createTerms.
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}
