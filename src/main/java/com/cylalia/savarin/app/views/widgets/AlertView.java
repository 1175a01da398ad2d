/*
 * A banner view that slides down into place when first laid out and slides back up to hide. It can
 * also hide itself after a delay, on a tap, or after a horizontal swipe. XML attributes, read by
 * index, set the title, secondary text, input hint, button label, tap-to-dismiss and the
 * AlertType. Through updateTypeViews the type decides whether the confirm buttons, the input row,
 * the single button or none of them are shown. Button clicks are routed by view id to one
 * AlertViewListener, and the show, hide and swipe-out animations report their phases to an
 * optional AnimationEventListener. Auto-hide posts message 223 to an AlertHandler, so
 * setAutoHideAfter and setStartDelay only count if called before show() runs, which first happens
 * on the first global layout.
 */
package com.cylalia.savarin.app.views.widgets;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylalia.savarin.R;

import java.lang.ref.WeakReference;

public class AlertView extends RelativeLayout {

    /**
     * Each constant carries the integer stored in the type XML attribute. fromValue maps it back
     * by linear search and throws IllegalArgumentException for any other integer, so an unknown
     * value in layout XML makes construction fail.
     */
    public static enum AlertType {
        TEXT(0),
        CONFIRM(1),
        INPUT(2),
        BUTTON(3);
        private final int value;

        AlertType(int value) {
            this.value = value;
        }

        public static AlertType fromValue(int value) {
            for (AlertType type : AlertType.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Leg not found. Amputated?");
        }
    }

    /**
     * Receives the Animator phases of the slide-in, slide-out and swipe-out animations alike, so
     * the calls alone do not tell which animation is running.
     */
    public interface AnimationEventListener {
        void onAnimStart();

        void onAnimEnd();

        void onAnimCancel();

        void onAnimRepeat();
    }

    /**
     * onAccept, onDecline and onAlert come from the confirm and single buttons. onSend fires only
     * when the input field is non-empty and receives its text as a String.
     */
    public interface AlertViewListener {
        void onAccept(View view, AlertView alert);

        void onSend(View view, String messageInput, AlertView alert);

        void onDecline(View view, AlertView alert);

        void onAlert(View view, AlertView alert);
    }

    /**
     * Holds the view through a WeakReference and acts only while it is still reachable. Message
     * 223 is the auto-hide signal that show() posts and dismissImmediately() removes.
     */
    class AlertHandler extends Handler {
        private final WeakReference<AlertView> alertRef;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(alertRef.get() != null) {
                switch (msg.what) {
                    case 223:
                        hide();
                        break;
                }
            }
        }

        public AlertHandler(AlertView alert) {
            alertRef = new WeakReference<AlertView>(alert);
        }
    }

    private TextView titleText;
    private TextView secondaryText;

    private ImageButton acceptButton;
    private ImageButton declineButton;
    private ImageButton sendButton;
    private Button alertButton;
    private EditText messageInput;

    private LinearLayout buttonsContainer;
    private LinearLayout writeContainer;

    /**
     * startDelay delays only the slide-in, while autoHideDelay counts from the show() call. With
     * startDelay 1000 and autoHideDelay 3000, the hide begins at 3000 ms, about 1400 ms after the
     * 600 ms slide-in ends at 1600 ms.
     */
    private int startDelay = 0;
    private int autoHideDelay = 0;
    private boolean autoHide = false;

    private AlertType type;

    private AnimationEventListener animationListener;
    private AlertViewListener alertListener;

    /**
     * Created with the no-argument Handler constructor on the thread that builds the view,
     * normally the UI thread, so the delayed hide runs there.
     */
    private AlertHandler handler = new AlertHandler(this);

    public AlertView(Context context) {
        this(context, null);
    }

    public AlertView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.part_alert_view, this);

        titleText = (TextView) findViewById(R.id.text_1);
        secondaryText = (TextView) findViewById(R.id.text_2);

        acceptButton = (ImageButton) findViewById(R.id.button_accept);
        declineButton = (ImageButton) findViewById(R.id.button_decline);
        sendButton = (ImageButton) findViewById(R.id.button_send);
        alertButton = (Button) findViewById(R.id.button_alert);
        messageInput = (EditText) findViewById(R.id.edit_message);

        buttonsContainer = (LinearLayout) findViewById(R.id.buttons_container);
        writeContainer = (LinearLayout) findViewById(R.id.write_container);

        // Attributes are read by index into the AlertView styleable: 5 is the type (default 0,
        // TEXT), 3 the title, 4 the secondary text, 1 the input hint, 0 the button label and 2
        // tap-to-dismiss. Text attributes overwrite the layout's text only when present.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlertView);

        type = AlertType.fromValue(array.getInt(5, 0));

        if(array.hasValue(3)) {
            titleText.setText(array.getString(3));
        }

        if(array.hasValue(4)) {
            secondaryText.setText(array.getString(4));
        }

        if(array.hasValue(1)) {
            messageInput.setHint(array.getString(1));
        }

        if(array.hasValue(0)) {
            alertButton.setText(array.getString(0));
        }

        if(array.getBoolean(2, false)) {
            this.enableTapToDismiss();
        }

        array.recycle();

        // updateTypeViews shows only the controls of the current type.
        updateTypeViews();

        sendButton.setOnClickListener(buttonClickListener);
        alertButton.setOnClickListener(buttonClickListener);
        declineButton.setOnClickListener(buttonClickListener);
        acceptButton.setOnClickListener(buttonClickListener);

        // show() waits for the first global layout because it needs getHeight() to move the view
        // up by its own height. The listener removes itself so later layouts do not replay the
        // slide-in.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                show();
            }
        });

        setBackgroundColor(getResources().getColor(R.color.wip_light));
    }

    /**
     * Only stores the flag and delay; they take effect at the next show() call, which is where the
     * hide message is posted.
     */
    public void setAutoHideAfter(int millis) {
        autoHide = true;
        autoHideDelay = millis;
    }

    public void setStartDelay(int millis) {
        startDelay = millis;
    }

    /**
     * A tap on the view's own area runs hide(), while the inner buttons keep their own listeners.
     */
    public void enableTapToDismiss() {
        this.setOnClickListener(hideClickListener);
    }

    public void enableSwipeToDismiss() {
        // The threshold becomes a third of the screen width, e.g. 360 px on a 1080 px wide
        // display. The field is static, so the new value is shared by every AlertView.
        swipeThreshold = getResources().getDisplayMetrics().widthPixels / 3;

        this.setOnTouchListener(swipeListener);
    }

    /**
     * Branches on the clicked view's id, matching the four buttons registered in the constructor.
     * With no AlertViewListener set, clicks do nothing, and the empty-input check is skipped too.
     */
    private OnClickListener buttonClickListener =  new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(alertListener != null) {
                switch(v.getId()) {
                    case R.id.button_alert:
                        alertListener.onAlert(v, AlertView.this);
                        break;
                    case R.id.button_accept:
                        alertListener.onAccept(v, AlertView.this);
                        break;
                    case R.id.button_decline:
                        alertListener.onDecline(v, AlertView.this);
                        break;
                    case R.id.button_send:
                        // An empty field gets the required-field error and onSend is skipped. The
                        // alert stays shown in both branches.
                        if (TextUtils.isEmpty(messageInput.getText())) {
                            messageInput.setError(getResources().getString(R.string.general_required));
                        } else {
                            alertListener.onSend(v, messageInput.getText().toString(), AlertView.this);
                        }
                        break;
                }
            }
        }
    };

    private OnClickListener hideClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            hide();
        }
    };

    /**
     * Moves the view up by its height and makes it GONE, then animates it back down by the same
     * amount over 600 ms after startDelay. For a height of 120 px, translationY goes to -120 and
     * then +120 brings it to 0. Visibility returns in onAnimationStart, so the view stays gone
     * during the delay.
     */
    public void show() {
        int contentHeight = getHeight();

        setTranslationY(-contentHeight);

        setVisibility(View.GONE);

        animate()
                .setStartDelay(startDelay)
                .translationYBy(contentHeight)
                .setDuration(600)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        setVisibility(View.VISIBLE);

                        if(animationListener != null) {
                            animationListener.onAnimStart();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if(animationListener != null) {
                            animationListener.onAnimEnd();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if(animationListener != null) {
                            animationListener.onAnimCancel();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        if(animationListener != null) {
                            animationListener.onAnimRepeat();
                        }
                    }
                });

        // Removing any queued message first means repeated show() calls leave a single pending
        // hide, timed from the latest call.
        if(autoHide) {
            handler.removeMessages(223);
            handler.sendEmptyMessageDelayed(223, autoHideDelay);
        }
    }

    /**
     * Runs only while VISIBLE, so a call during startDelay, when the view is still GONE, is
     * ignored. The slide-up is relative to the current translation, and the view becomes GONE only
     * when the animation ends.
     */
    public void hide() {
        if(this.getVisibility() == View.VISIBLE) {
            int contentHeight = getHeight();

            animate()
                    .translationYBy(-contentHeight)
                    .setDuration(600)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if(animationListener != null) {
                                animationListener.onAnimStart();
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setVisibility(View.GONE);

                            if(animationListener != null) {
                                animationListener.onAnimEnd();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            if(animationListener != null) {
                                animationListener.onAnimCancel();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                            if(animationListener != null) {
                                animationListener.onAnimRepeat();
                            }
                        }
                    });
        }
    }

    /**
     * Pixels of horizontal travel beyond which a released swipe dismisses the view. It stays 250
     * until enableSwipeToDismiss recomputes it from the screen width.
     */
    private static float swipeThreshold = 250;
    /**
     * Records the raw screen X on ACTION_DOWN. Moves drag and fade the view, and release or cancel
     * either slides it off or snaps it back. Returning true consumes every event, so once
     * installed the view's own click listener no longer receives taps.
     */
    View.OnTouchListener swipeListener = new OnTouchListener() {
        private float downX = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float x = event.getRawX();
            // deltaX is computed before the switch, but only the UP, CANCEL and MOVE branches use
            // it, after downX was set on DOWN.
            float deltaX = x - downX;
            switch ( event.getAction() & MotionEvent.ACTION_MASK ) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // UP and CANCEL both decide by distance. With a threshold of 360, a release
                    // 400 px to the left slides the view out by its full width to the left, while
                    // 300 px snaps it back.
                    if ( Math.abs( deltaX ) > swipeThreshold ) {
                        if ( deltaX > 0 ) {
                            // Right swipe
                            animateOut(v, v.getWidth());
                        } else {
                            // Left swipe
                            animateOut(v, -v.getWidth());
                        }
                    } else {
                        resetPosition(v);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // For a rightward drag on a 400 px wide view, 100 px gives an alpha of 1 -
                    // 100/400 = 0.75.
                    v.setAlpha(1 - deltaX / v.getWidth());
                    v.setTranslationX(deltaX);
                    break;
            }
            v.invalidate();
            return true;
        }

        private void resetPosition ( View v ){
            v.setTranslationX(0);
            v.setAlpha(1);
        }

        // Slides the view by a full width in the swipe direction, then makes the alert GONE and
        // restores translation and alpha, so a later show() starts with no horizontal offset.
        private void animateOut ( final View view, int width ){
            view.animate().translationXBy(width).setDuration(600).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (animationListener != null) {
                        animationListener.onAnimStart();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(View.GONE);
                    view.setTranslationX(0);
                    view.setAlpha(1);

                    if (animationListener != null) {
                        animationListener.onAnimEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (animationListener != null) {
                        animationListener.onAnimCancel();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (animationListener != null) {
                        animationListener.onAnimRepeat();
                    }
                }
            });
        }

    };

    /**
     * No animation. A queued auto-hide message is dropped.
     */
    public void dismissImmediately() {
        handler.removeMessages(223);
        this.setVisibility(View.GONE);
    }

    /**
     * All three groups are hidden first and at most one is re-shown, so a type change never leaves
     * the previous type's controls visible. TEXT shows none.
     */
    private void updateTypeViews() {
        buttonsContainer.setVisibility(View.GONE);
        writeContainer.setVisibility(View.GONE);
        alertButton.setVisibility(View.GONE);
        if(type != AlertType.TEXT) {
            if(type == AlertType.CONFIRM) {
                buttonsContainer.setVisibility(View.VISIBLE);
            } else if(type == AlertType.INPUT) {
                writeContainer.setVisibility(View.VISIBLE);
            } else if(type == AlertType.BUTTON) {
                alertButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Switches the visible controls at any time after construction; it does not run show() again.
     */
    public void setType(AlertType type) {
        this.type = type;
        updateTypeViews();
    }

    /**
     * The text setters also force the TextView visible, which matters if the layout starts it
     * hidden.
     */
    public void setTitleText(String text) {
        titleText.setText(text);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setTitleText(SpannableStringBuilder bui) {
        titleText.setText(bui);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setSecondaryText(String text) {
        secondaryText.setText(text);
        secondaryText.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the text setters, the button label and hint setters leave visibility to
     * updateTypeViews.
     */
    public void setButtonText(String text) {
        alertButton.setText(text);
    }

    public void setInputHint(String text) {
        messageInput.setHint(text);
    }

    public void setTitleText(int stringId) {
        titleText.setText(stringId);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setSecondaryText(int stringId) {
        secondaryText.setText(stringId);
        secondaryText.setVisibility(View.VISIBLE);
    }

    public void setButtonText(int stringId) {
        alertButton.setText(stringId);
    }

    public void setInputHint(int stringId) {
        messageInput.setHint(stringId);
    }

    public void setAlertViewListener(AlertViewListener listener) {
        alertListener = listener;
    }

    public void setAnimationEventListener(AnimationEventListener listener) {
        animationListener = listener;
    }
}
