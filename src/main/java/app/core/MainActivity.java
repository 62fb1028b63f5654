/*
 * Hosts a screen-driven flow: a flow controller picks steps through handleStep and hands back
 * Settings3 screens through show, which stores the screen and posts a render that rebuilds the
 * header and then either a EULA page or a section of widgets and buttons. Values the user enters
 * are kept in fieldValues, keyed by field id, until getInput reads them. onResume first checks
 * runtime permissions, then replays tray notifications and starts an IntentHandlerTask on the
 * pending intent through executeLoad; deep links that come back are counted down in handleIntent.
 * The error and item dialogs block their calling thread until dismissed. When a focused activity
 * is stopped, awaitAndReset either ends or restarts the session, or only clears views while a
 * result from EntryActivity is awaited.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.DPMOBESA.R;
import com.cyvevex.digipass.sdk.utils.qrcodescanner.QRCodeScannerSDKException;
import com.cyvevex.dp4mobile.common.models.NotificationModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class MainActivity extends Activity implements AppContext2, LayoutConstants, MainCallbacks {

    /**
     * Registered for two actions in onCreate and unregistered in onDestroy, so the receiver lives
     * exactly as long as this activity instance.
     */
    private ScreenReceiver receiver;
    /**
     * Static with MAX_VALUE as the "not yet recorded" mark, so only the first onCreate in the
     * process stores the requested orientation and later recreated activities reuse it.
     */
    public static int originalOrientation = Integer.MAX_VALUE;

    /**
     * clearViews stops this detector and drops the reference, so a cleared screen keeps no shake
     * listener running.
     */
    ShakeDetector helper;

    /**
     * Captured in onCreate; icon scaling and the locked-screen input height read it, so rendering
     * before onCreate would fail.
     */
    private DisplayMetrics displayMetrics;

    private IntentHandlerTask loadTask;
    /**
     * Taken from the launch intent in onCreate or from onNewIntent; onResume inspects it to choose
     * between reloading and re-showing, and executeLoad hands it to the task and then clears it so
     * each intent is loaded once.
     */
    private Intent pendingIntent;

    LinearLayout rootLayout;
    /**
     * Maps a field id to an EditText, a PickerView or a plain String; getInput reads by that id,
     * onActivityResult writes scanner results under ids 12 and 15, and clearViews empties it.
     */
    SparseArray<Object> fieldValues = new SparseArray<Object>();

    /**
     * The last screen passed to show(Settings3); resetActivity sets it to null so the next
     * onResume loads again instead of re-rendering a stale screen.
     */
    Settings3 screen;
    ProgressBar progressBar;
    /**
     * Holds the mode of the rendered screen, or a value from setScreenId; 0 makes executeLoad drop
     * the controller's current step, and 22 makes onBackPressed clear the picker first.
     */
    int currentState;

    /**
     * Kept from onPrepareOptionsMenu so clearViews can clear and close a menu that is currently
     * open.
     */
    private Menu optionsMenu;
    private PickerView datePicker;

    /**
     * True while EntryActivity runs for a result; onResume resets it, and awaitAndReset uses it to
     * only clear views rather than end or restart the session.
     */
    private boolean waitingForResult = false;

    AlertDialog alertDialog;
    ProgressDialog progressDialog;
    /**
     * Held so renderScreen can tell whether the text prompt is already up and avoid stacking a
     * second copy.
     */
    AlertDialog inputDialog;
    /**
     * While true, refresh sends no step and executeLoad keeps the controller's current step;
     * hideProgress clears it when it dismisses the progress dialog.
     */
    boolean busy = false;

    /**
     * Source of the options menu; onPrepareOptionsMenu returns false while it is empty, so no menu
     * is shown.
     */
    private ArrayList<KeyGenSpec> menuItems = new ArrayList<KeyGenSpec>();

    /**
     * Views of the current render that take part in the enabled screen; cleared before each
     * render, filled by the widget and button builders, then passed to
     * ScaledDrawable.setSpacedViews.
     */
    private ArrayList<View> buttons = new ArrayList<View>();

    /**
     * clearViews removes this runnable from the handler whenever a progress bar was built, so
     * updates stop with the screen.
     */
    ProgressUpdater updateRunnable = new ProgressUpdater(this);
    public int pollLimit = 50;
    /**
     * The no-argument constructor binds to the looper of the thread creating the activity, which
     * is the main thread here.
     */
    Handler handler = new Handler();

    static {
        // Runs once when the class loads, before any instance exists, so every Strings.get call
        // below reads an initialized table for this class.
        Strings.init(MainActivity.class, 58);
    }

    /**
     * Scales the asset bitmap to a square whose side is targetDensity pixels, e.g. 96 gives 96x96,
     * and sets the drawable's target density to DENSITY_DEFAULT (160) so its intrinsic size is
     * derived against that fixed density rather than the screen's.
     */
    private BitmapDrawable loadScaledDrawable(String assetPath, int targetDensity) throws ActivationException {
        BitmapDrawable baseDrawable = ViewFactory.loadAssetDrawable(assetPath);
        Bitmap bitmap = baseDrawable.getBitmap();
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetDensity, targetDensity, true);
        BitmapDrawable result = new BitmapDrawable(getResources(), scaled);
        result.setTargetDensity(DisplayMetrics.DENSITY_DEFAULT);
        return result;
    }

    /**
     * The side length comes from the display's density bucket and the asset path from the spec's
     * curve; addWidgets, renderScreen's title fitting and onPrepareOptionsMenu all use this, so
     * every menu icon gets the same size.
     */
    private BitmapDrawable getButtonIcon(KeyGenSpec menu) throws ActivationException {
        int density = ViewFactory.dpiBucketScale(displayMetrics);
        String assetPath = menu.getCurve().getIcon();
        return loadScaledDrawable(assetPath, density);
    }

    /**
     * Volatile so the polling loop in awaitAndReset sees writes made on other threads; executeLoad
     * clears it before starting a load.
     */
    volatile boolean ready = true;
    /**
     * Reset at the start of every activity result and set only when the scanner reported an error.
     */
    boolean hasError = false;

    /**
     * Counts notification intents replayed by dismissNotifications that have not yet come back
     * through handleIntent; each returning deep link lowers it by one.
     */
    private int pendingCount = 0;
    /**
     * Set when dismissNotifications finds the tray empty and cleared again by resetSession.
     */
    boolean noNotifications = false;
    /**
     * Recorded in onPause; onStop only resets the session when the window had focus at that time.
     */
    private boolean hadFocus = false;
    boolean backPressed = false;

    /**
     * True when the loaded intent carries non-blank data and is not a deep link; renderScreen then
     * skips the locked-screen prompt.
     */
    private boolean intentHandled = false;

    /**
     * Resets the controller without restoring its bundle, rebinds this activity as its view before
     * any step runs, re-enables notification dispatch and then starts step 802 on that fresh
     * state.
     */
    final void resetSession() {
        SetupFlowController.getInstance().reset(false);
        SetupFlowController.getInstance().setView(this);
        NotificationDispatcher.setEnabled(true);
        noNotifications = false;
        SetupFlowController.getInstance().handleStep(802);
    }

    /**
     * Only deep links are processed. An external link with no replays pending and no saved
     * notification is the one the user opened: it is stored as the last notification and the other
     * tray entries are replayed. Replays returning later count pendingCount down. Example: opening
     * one notification with two others in the tray stores it and sets pendingCount to 2; the two
     * replays bring it to 1 and 0, and at 0 the stored model is saved and the session restarted.
     */
    void handleIntent(Intent intent) {
        try {
            if (EventDispatcher.isDeepLink(intent)) {
                String link = EventDispatcher.getLinkPath(intent);
                Map<String, String> params = null;
                try {
                    // If the parameters cannot be read, params stays null and the link is still
                    // built without them.
                    params = EventDispatcher.getParams(intent);
                } catch (CodedException m) {
                }

                if (!EventDispatcher.isInternal(intent)) {
                    // Both conditions mark this as the first link of a batch rather than a replay
                    // coming back.
                    if (pendingCount == 0 && NotificationDispatcher.getLastNotification() == null) {
                        SetupFlowController.getInstance().setView(this);
                        currentState = 0;
                        NotificationDispatcher.setLastNotification(NotificationDispatcher.buildNotification(link, params, true, true));

                        if (RuleChecks.isSpecialEnd()) {
                            SetupFlowController.getInstance().handleStep(18);
                        }

                        // Must run after the notification is stored, since it sets pendingCount
                        // from the tray and the check below depends on that count.
                        dismissNotifications();
                    } else if (pendingCount > 0) {
                        pendingCount--;
                        NotificationDispatcher.buildNotification(link, params, true, false);
                    }

                    // At zero every replay has arrived: a stored notification is saved and the
                    // session restarted, otherwise a ready session just returns home.
                    if (pendingCount == 0) {
                        if (NotificationDispatcher.getLastNotification() != null) {
                            NotificationDispatcher.saveModel(NotificationDispatcher.getLastNotification());
                            resetSession();
                            // Cleared after saving so the next external link is again treated as
                            // the first of a new batch.
                            NotificationDispatcher.setLastNotification(null);
                        } else {
                            if (SyncManager.currentSessionOrDefault().isReady()) {
                                runOnUiThread(new HomeRunnable(this));
                            }
                        }
                    }
                } else {
                    // Internal links are built without touching the stored notification and only
                    // lower the count when replays are pending.
                    NotificationDispatcher.buildNotification(link, params, true, false);
                    if (pendingCount > 0) {
                        pendingCount--;
                    }
                }
            }
        } catch (CodedException m) {
        } catch (ActivationException z) {
            // show blocks until the mapped error is dismissed, so this path must run off the UI
            // thread.
            Result2 error = ErrorMapper.map(z);
            show(error);
        }
    }

    /**
     * Not cancelable, so the dialog closes only through OK, and the listener always runs;
     * checkPermissions relies on that to move on.
     */
    private void showMessageDialog(String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setPositiveButton(android.R.string.ok, onClickListener);
        dialog.create().show();
    }

    /**
     * Puts every visible action in one new row below the widgets; null or hidden specs are
     * skipped, and each button carries its command id for the shared click listener.
     */
    private void addButtons(List<ActionEntry> specs, boolean enabled, LinearLayout root, ConnectionSettings textStyle) {
    	if (specs == null)
    		return;

    	LinearLayout buttonRow = ViewBuilder.createRow(this);

    	root.addView(buttonRow);

    	for (ActionEntry spec : specs) {
    		if (spec == null || spec.isHidden())
    			continue;

    		Button button = ViewBuilder.createButton(this, spec.getCommandId(), spec.getLabel().getName(), BUTTON_PADDING, textStyle);
    		buttonRow.addView(button);
    		// The flow controller is the click listener for all buttons, so it has to implement
    		// View.OnClickListener or this cast throws.
    		button.setOnClickListener((View.OnClickListener) (SetupFlowController.getInstance()));

    		if (enabled) {
    			buttons.add(button);
    		}
    	}
    }

    /**
     * Dispatches each item by its type to a view builder; the first matching check wins because
     * each branch ends with continue, and items of other types add nothing. The header must
     * already be inflated, since compressed generators write into its settings button.
     */
    private void addWidgets(List<LayoutItem> items, boolean enabled, LinearLayout root, ConnectionSettings primaryStyle, ConnectionSettings secondaryStyle) throws ActivationException {
    	if (items == null)
    		return;

    	// Copy the widget list before dispatching view creation.
    	ArrayList<LayoutItem> fields = new ArrayList<LayoutItem>(items.size());

    	for (LayoutItem item : items) {
    		fields.add(item);
    	}

    	for (LayoutItem item : fields) {
    		if (item instanceof InputSpec) {
    			InputSpec field = (InputSpec) item;
    			EditText input = ViewBuilder.addInputField(this, field, root, enabled, buttons, secondaryStyle);
    			// Stored under the field id so getInput returns the text the user typed.
    			fieldValues.put(field.getId(), input);
    			continue;
    		}

    		if (item instanceof FieldRow) {
    			FieldRow kvPair = (FieldRow) item;
    			TextView labelKey = ViewBuilder.createTextView(this, kvPair.getKey().getName(), kvPair.getKey().getConnection(), null);
    			ViewIdBinder.bindLabelId(labelKey, kvPair.getKeyViewId());
    			root.addView(labelKey);
    			TextView labelValue = ViewBuilder.createTextView(this, kvPair.getValue(), kvPair.getValueStyle().getConnection(), null);
    			ViewIdBinder.bindDynamicId(labelValue, kvPair.getValueViewId());
    			root.addView(labelValue);
    			// Adds scaleForDensity(12) of bottom padding under each value, separating one
    			// key/value pair from the next.
    			labelValue.setPadding(labelValue.getPaddingLeft(), labelValue.getPaddingTop(), labelValue.getPaddingRight(), labelValue.getPaddingBottom() + ViewFactory.scaleForDensity(12));
    			continue;
    		}

    		if (item instanceof KeyGenSpec) {
    			KeyGenSpec gen = (KeyGenSpec) item;

    			// A compressed generator adds no table; its icon and description go onto the
    			// header's settings button instead.
    			if (gen.isCompressed()) {
    				ImageButton button = findViewById(R.id.header_settings);
    				BitmapDrawable icon = getButtonIcon(gen);
    				button.setContentDescription(gen.getCurve().getDescription());
    				ViewBuilder.bindImageButton(button, gen, icon);
    				continue;
    			}

    			ViewBuilder.addMenuTable(gen, root, currentState, displayMetrics, screen.isActive(), enabled, buttons);
    			continue;
    		}

    		if (item instanceof RowPair) {
    			RowPair message = (RowPair) item;
    			ViewBuilder.addTwoColumnRow(this, message, root, enabled, buttons);
    			continue;
    		}

    		if (item instanceof HeaderItems) {
    			HeaderItems option = (HeaderItems) item;
    			ViewBuilder.addSection(this, option, root, enabled, buttons);
    			continue;
    		}

    		if (item instanceof ProgressConfig) {
    			ProgressConfig progress = (ProgressConfig) item;
    			ProgressController.getInstance().begin();
    			// The config gives seconds and the controller takes milliseconds, e.g. 30 becomes
    			// 30000.
    			int duration = progress.getDurationSeconds() * 1000;
    			ProgressController.getInstance().setTotal(duration);
    			LayoutInflater inflater = LayoutInflater.from(this);
    			// Kept in a field so clearViews knows progress is active and must stop the updates
    			// and end the controller.
    			progressBar = (ProgressBar) inflater.inflate(R.layout.progressbar, null);
    			ViewFactory.setupProgressBar(progressBar, progress, root, duration, enabled, buttons);
    			continue;
    		}

    		if (item instanceof ValueHolder) {
    			ValueHolder datetime = (ValueHolder) item;
    			// Any picker that already exists is passed to create; otherwise create gets null.
    			if (PickerView.current() != null) {
    				datePicker = PickerView.create(datetime, PickerView.current(), root);
    			} else {
    				datePicker = PickerView.create(datetime, null, root);
    			}
    			// Re-inits the date picker with its own current date only to attach the change
    			// listener without moving the date; the time listener is attached the same way.
    			PickerView.getDatePicker().init(PickerView.getDatePicker().getYear(), PickerView.getDatePicker().getMonth(), PickerView.getDatePicker().getDayOfMonth(), new DateChangeListener(this));
    			PickerView.getTimePicker().setOnTimeChangedListener(new TimeChangeListener(this));
    			// Stored under the type code, not a field id; getInput returns its time once and
    			// then removes it.
    			fieldValues.put(datetime.getTypeCode(), datePicker);
    			continue;
    		}

    		if (item instanceof LabelSpec) {
    			LabelSpec artifact = (LabelSpec) item;
    			TextView label = ViewBuilder.createContextLabel(artifact);

    			// Labels join the spaced views only on enabled screens, like buttons.
    			if (enabled) {
    				buttons.add(label);
    			}

    			root.addView(label);
    			continue;
    		}

    		if (item instanceof ConfigHolder) {
    			ConfigHolder divider = (ConfigHolder) item;
    			ViewBuilder.addSeparator(divider.getConfig(), root, currentState, screen.isActive(), enabled, buttons);
    			continue;
    		}

    		if (item instanceof EndpointPair2) {
    			EndpointPair2 bar = (EndpointPair2) item;
    			ViewBuilder.addButtonRow(this, bar, root, enabled, buttons, primaryStyle);
    			continue;
    		}
    	}
    }

    /**
     * Dropping screen makes the next onResume load instead of re-showing, and clearing
     * waitingForResult stops awaitAndReset from only clearing views; the view reset itself is
     * posted to the UI thread.
     */
    private void resetActivity(boolean restoreBundle) {
        ErrorMessages.ignoreLog(this, Strings.get(1618));
        SetupFlowController.getInstance().reset(restoreBundle);
        screen = null;
        waitingForResult = false;
        runOnUiThread(new ResetRunnable(this));
    }

    /**
     * With exactly one stored notification the session restarts directly; with more, or with more
     * than one replay pending, a chooser appears. Zero stored and at most one pending does
     * nothing.
     */
    final void showNotificationChooser() {
        ArrayList<NotificationModel> notifications = SyncManager.getInstance().getRecordSet().getStack().getAll();

        if (notifications.size() == 1) {
            resetSession();
            return;
        }

        if (notifications.size() > 1 || pendingCount > 1) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
            dialog.setTitle(CatalogLoader.activeBundle().getHomePage().getTitle());
            String[] items = new String[notifications.size()];

            for (int i = 0; i < notifications.size(); i++) {
                items[i] = notifications.get(i).c();
            }

            // Arrays.asList is a view over the array, so this reverses items in place, e.g. [a, b,
            // c] becomes [c, b, a]; the listener gets both the original list and the reversed
            // labels to map a choice back.
            Collections.reverse(Arrays.asList(items));
            dialog.setItems(items, new NotificationClickListener(this, notifications, items));
            dialog.create().show();
        }
    }

    /**
     * Builds an intent whose data is a URI made of a scheme and this app's package name, then
     * starts it in a new task; it is the OK action of the mandatory-permissions dialog.
     */
    private void launchPackageAction(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction(Strings.get(1616));
        String packageName = getPackageName();
        Uri uri = Uri.fromParts(Strings.get(1617), packageName, null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void requestPermissions(List permissions, DialogInterface dialog, int which) {
        // Only the first missing permission is requested, with request code 0 that
        // onRequestPermissionsResult checks; the rest come up on later onResume calls, since
        // checkPermissions runs on each one.
        ActivityCompat.requestPermissions(this, new String[ ] { (String) permissions.get(0) }, 0);
    }

    /**
     * Marks loading as in progress, decides intentHandled for the coming render, then starts the
     * task with the pending intent and forgets it so the same intent is never loaded twice.
     */
    void executeLoad() {
        ready = false;

        // Only on the start state, with no progress dialog and no back handling, does the
        // controller lose its current step before loading.
        if (currentState == 0 && !busy && !backPressed) {
            SetupFlowController.getInstance().setCurrentStep(null);
        }

        try {
            // If the deep-link check throws, intentHandled keeps its previous value.
            intentHandled = pendingIntent != null && !EventDispatcher.isDeepLink(pendingIntent) && !CryptoUtil.isBlank(pendingIntent.getDataString());
        } catch (CodedException m) {
        }

        loadTask = new IntentHandlerTask(this);
        loadTask.execute(pendingIntent);
        pendingIntent = null;
    }

    @SuppressLint (value = {"NewApi",})
    final void renderScreen() throws ActivationException {
        // A locked screen without a handled intent shows either a text prompt or EntryActivity,
        // picked by comparing two table strings; otherwise the header and body are rebuilt from
        // scratch.
        currentState = screen.getMode();

        if (screen.isLocked() && !intentHandled) {
            String boolHid1 = Strings.get(1594);
            String boolHid2 = Strings.get(1595);

            if (boolHid1.toLowerCase().contains(boolHid2)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(Strings.get(1596));
                final EditText input = new EditText(this);
                // Field id 999 is bound to the prompt's input, and the dialog's listeners receive
                // that EditText directly.
                ViewIdBinder.bindFieldId(input, 999);
                input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

                input.setLines(1);
                // One line tall by setLines, yet its height is set to the whole display height
                // with text anchored top-start, so the prompt fills the screen.
                input.setHeight(displayMetrics.heightPixels);
                input.setGravity(Gravity.START | Gravity.TOP);
                builder.setView(input);

                InputConfirmListener dispatcher = new InputConfirmListener(this, input);
                builder.setPositiveButton(Strings.get(1597), dispatcher);
                builder.setCancelable(false);
                InputCancelListener cancelDispatcher = new InputCancelListener(this);
                builder.setNegativeButton(Strings.get(1598), cancelDispatcher);

                if (inputDialog == null || !inputDialog.isShowing()) {
                    inputDialog = builder.create();
                    ViewIdBinder.bindPopupId(inputDialog.getListView(), Strings.get(1599));
                    inputDialog.show();
                }
            } else {
                Intent intent = new Intent(this, EntryActivity.class);
                String extraKey = Strings.get(1600);

                // Retries map to the extra as 0 to 1, 1 to 2 and anything else, including
                // negatives, to 3.
                switch (screen.getRetries()) {
                    case 0: {
                        intent.putExtra(extraKey, 1);
                        break;
                    }
                    case 1: {
                        intent.putExtra(extraKey, 2);
                        break;
                    }
                    default: {
                        intent.putExtra(extraKey, 3);
                        break;
                    }
                }

                startActivityForResult(intent, 0);
                // Set after starting the activity so the next onResume and onStop know a result is
                // pending.
                waitingForResult = true;
            }
        } else {
            // Removing all views first keeps headers and sections from previous renders from
            // piling up in the root.
            rootLayout.removeAllViews();
            boolean enabled = screen.isEnabled();
            boolean defaultLayout = screen.getMode() == 40;
            // Load header
            LayoutInflater inflater = (LayoutInflater) getSystemService(Strings.get(1601));
            inflater.inflate(R.layout.header, rootLayout);

            // Update header
            RelativeLayout header = (RelativeLayout) findViewById(R.id.header_container);

            ConnectionSettings headerStyle = screen.getTertiaryKey();
            TextView title = (TextView) header.findViewById(R.id.header_title);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setText(screen.getSerial());
            title.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);

            // Without a header style the font shrinks by one pixel per pass until the title fits
            // the window minus a compressed menu icon's width. The do-while first applies the
            // current size, so e.g. 48 stays 48 if it fits, else 47 and so on; with a 1080 px
            // window and a 96 px icon the text must measure at most 984 px.
            if (headerStyle == null) {
                int buttonWidth = 0;

                // Get the width of the button (if any)
                List<LayoutItem> menus = screen.getListeners();
                if (menus != null) {
                    for (LayoutItem widget : menus) {
                        if (widget instanceof KeyGenSpec) {
                            KeyGenSpec menu = (KeyGenSpec) widget;
                            if (menu.isCompressed()) {
                                BitmapDrawable buttonDrawable = getButtonIcon(menu);
                                buttonWidth = buttonDrawable.getBitmap().getWidth();
                                break;
                            }
                        }
                    }
                }

                int windowWidth;
                // Display.getSize only exists from HONEYCOMB_MR2, so older devices use getWidth.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
                    windowWidth = getWindowManager().getDefaultDisplay().getWidth();
                } else {
                    Point size = new Point();
                    getWindowManager().getDefaultDisplay().getSize(size);
                    windowWidth = size.x;
                }

                float currentTextSize = title.getTextSize();
                do {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize--);
                }
                while(title.getPaint().measureText(screen.getSerial()) > (windowWidth - buttonWidth));

                title.setTextColor(Color.rgb(screen.getKeyStore().getRed(), screen.getKeyStore().getGreen(), screen.getKeyStore().getBlue()));
                title.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                ViewBuilder.applyTextStyle(this, title, headerStyle, null);
            }

            header.setBackgroundColor(Color.rgb(screen.getTrustStore().getRed(), screen.getTrustStore().getGreen(), screen.getTrustStore().getBlue()));

            // The notification button gets an image and a click listener only when the screen
            // supplies an asset path for it.
            if (screen.getCode() != null) {
                ImageButton notificationButton = (ImageButton) findViewById(R.id.header_notification);
                int scaleSize = ViewFactory.dpiBucketScale(displayMetrics);
                BitmapDrawable notificationDrawable;

                notificationDrawable = loadScaledDrawable(screen.getCode(), scaleSize);

                notificationButton.setImageDrawable(notificationDrawable);
                notificationButton.setOnClickListener(new NotificationButtonListener(this, notificationButton));
            }

            int orientation = getResources().getConfiguration().orientation;
            String assetReference = screen.getLabel();

            // A NamedValue as the first listener turns the screen into a EULA page, built instead
            // of the normal section.
            if (screen.getListeners() != null && !screen.getListeners().isEmpty() && screen.getListeners().get(0) instanceof NamedValue) {
                NamedValue legalScreen = (NamedValue) screen.getListeners().get(0);
                showEula(screen, legalScreen);
            } else {
                // Add section
                LinearLayout section = ViewFactory.addBackgroundSection(rootLayout, assetReference, screen.getParameters(), screen.getScaleMode(), enabled, defaultLayout);
                ViewIdBinder.bindViewId(section, screen.getMode());
                // Add fields and buttons
                buttons.clear();
                addWidgets(screen.getListeners(), enabled, section, screen.getInitialKey(), screen.getSecondaryKey());



                addButtons(screen.getEntries(), enabled, section, screen.getInitialKey());
                ScaledDrawable.setSpacedViews(buttons);
            }
        }
    }

    private void checkSession() {
        try {
            int retries = 0;

            // Waits up to 10 × 100ms for the catalog. With a ready token the app ends when it is
            // left; otherwise it starts again. Any failure finishes the activity.
            while (CatalogLoader.getInstance() == null && retries < 10) {
                // Sleeps on the calling thread, so the whole wait can block that thread for up to
                // one second.
                Thread.sleep(100);
                retries++;
            }

            if (SyncManager.currentSessionOrDefault().isReady()) {
                finish();
            } else {
                resetActivity(true);
            }
        } catch (Exception ex) {
            // Any exception here, including an interrupted sleep, ends the activity.
            finish();
        }
    }

    /**
     * Only from Android M, where getActiveNotifications exists; older devices change neither
     * pendingCount nor noNotifications.
     */
    private void dismissNotifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Strings.get(1614));
            StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();

            if (activeNotifications == null || activeNotifications.length <= 0) {
                noNotifications = true;
                return;
            }

            // Sorted with NotificationTimeComparator before replaying, so replays are sent in that
            // comparator's order.
            Arrays.sort(activeNotifications, new NotificationTimeComparator(this));
            pendingCount = 0;

            for (int i = 0; i < activeNotifications.length; i++) {
                if (activeNotifications[i].getNotification() != null && activeNotifications[i].getNotification().contentIntent != null) {
                    String nTag = activeNotifications[i].getTag();

                    // Notifications carrying this one table tag are never replayed or counted.
                    if (!Strings.get(1615).equals(nTag)) {
                        pendingCount++;

                        try {
                            activeNotifications[i].getNotification().contentIntent.send();
                        } catch (PendingIntent.CanceledException ex) {
                            // A canceled intent will never come back through handleIntent, so it
                            // is taken out of the count again.
                            pendingCount--;
                        }
                    }
                }
            }

            // Clears the whole tray, including entries that were skipped or failed above.
            notificationManager.cancelAll();
        }
    }

    /**
     * Tears down per-screen state: hides the keyboard, empties inputs, menus and listeners, stops
     * progress updates and dismisses the alert and progress dialogs.
     */
    final void clearViews() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Strings.get(1619));
        if (getCurrentFocus() != null) {
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // Clear fields
        for (int i = 0; i < fieldValues.size(); i++) {
            Object value = fieldValues.get(fieldValues.keyAt(i));
            if (value instanceof EditText) {
                EditText input = (EditText) value;
                // Text is wiped before the references are dropped, so typed values do not stay in
                // views that may still be attached.
                input.getText().clear();
            }
        }

        fieldValues.clear();

        menuItems.clear();
        if (optionsMenu != null) {
            optionsMenu.clear();
            optionsMenu.close();
        }

        if (helper != null) {
            helper.stop();
            helper = null;
        }

        if (progressBar != null) {
            handler.removeCallbacks(updateRunnable);
            ProgressController.getInstance().end();
            progressBar = null;
        }

        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }

        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Returns true when it showed a dialog and onResume must stop there; false when nothing
     * relevant is missing.
     */
    private boolean checkPermissions() throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
        if (packageInfo.requestedPermissions == null) {
            // A manifest with no requested permissions is treated as a fatal setup error.
            throw new RuntimeException(Strings.get(1613));
        }

        List requestedPermissions = new ArrayList();

        for (String permission : packageInfo.requestedPermissions) {
            if (permission.equals(Strings.get(1606))) {
                // This permission is only asked up to Android P; the one checked below only from
                // TIRAMISU.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    requestedPermissions.add(permission);
                }
            }

            if (permission.equals(Strings.get(1605))) {
                requestedPermissions.add(permission);
            }

            if (permission.equals(Strings.get(1604)) || permission.equals(Strings.get(1603))) {
                requestedPermissions.add(permission);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (permission.equals(Strings.get(1602))) {
                    requestedPermissions.add(permission);
                }
            }
        }

        List missingPermissions = new ArrayList();
        List blockedPermissions = new ArrayList();

        for (Object permissionNameObj : requestedPermissions) {
            String permissionName = (String) permissionNameObj;
            boolean denied = PermissionHelper.checkPermission(this, permissionName) != PackageManager.PERMISSION_GRANTED;

            if (denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
                    blockedPermissions.add(permissionName);
                } else {
                    missingPermissions.add(permissionName);
                }
            }
        }

        // Permissions that have never been refused (no rationale) come before ones refused once,
        // e.g. A never asked and B refused give [A, B], and the dialog explains A.
        missingPermissions.addAll(blockedPermissions);
        SharedPreferences settings = getPreferences(MODE_PRIVATE);

        // With this stored flag set, the two permissions that share the location message are no
        // longer requested.
        if (settings.getBoolean(Strings.get(1607), false)) {
            missingPermissions.remove(Strings.get(1604));
            missingPermissions.remove(Strings.get(1603));
        }

        if (missingPermissions.isEmpty()) {
            return false;
        }

        for (Object missingPermissionObj : missingPermissions) {
            String missingPermission = (String) missingPermissionObj;

            // A stored flag for any of these three means the system will not ask again, so the
            // user is sent away through launchPackageAction instead of another request.
            if ((missingPermission.equals(Strings.get(1606)) && settings.getBoolean(Strings.get(1608), false)) || (missingPermission.equals(Strings.get(1605)) && settings.getBoolean(Strings.get(1609), false)) || (missingPermission.equals(Strings.get(1602)) && settings.getBoolean(Strings.get(1610), false))) {
                showMessageDialog(getString(R.string.MandatoryPermissionsMissing), (dialog, i) -> launchPackageAction(dialog, i));

                return true;
            }
        }

        String message;
        if (missingPermissions.get(0).equals(Strings.get(1606))) {
            message = getString(R.string.ReadPhoneStateUsageDescription);
        } else if (missingPermissions.get(0).equals(Strings.get(1605))) {
            message = getString(R.string.CameraUsageDescription);
        } else if (missingPermissions.get(0).equals(Strings.get(1604)) || missingPermissions.get(0).equals(Strings.get(1603))) {
            message = getString(R.string.LocationUsageDescription);
        } else if (missingPermissions.get(0).equals(Strings.get(1602))) {
            message = getString(R.string.NotificationsUsageDescription);
        } else {
            // The list only holds names from the filter above, so this is reached only if none of
            // the message checks matches.
            throw new RuntimeException(Strings.get(1611) + missingPermissions + Strings.get(1612));
        }

        showMessageDialog(message, (dialog, i) -> requestPermissions(missingPermissions, dialog, i));
        return true;
    }

    @Override
    public String getInput(int fieldId) {
        // Returns typed text for inputs, a stored String as is, and a picker's time as a decimal
        // string; unknown ids or types give null.
        ErrorMessages.ignoreLog(this, Strings.get(1623) + fieldId);

        try {
            Object object = fieldValues.get(fieldId, null);
            if (object == null) {
                return null;
            }

            if (object instanceof EditText) {
                EditText input = (EditText) object;
                return input.getText().toString();
            } else if (object instanceof PickerView) {
                PickerView datePicker = (PickerView) object;
                long time = datePicker.getTime();
                // Picker values are one-shot: the entry is removed and the picker cleared, so a
                // second call for the same id returns null.
                fieldValues.remove(fieldId);
                PickerView.clear();
                return Long.toString(time);
            } else if (object instanceof String) {
                return (String) object;
            }
        } catch (Exception ex) {
            // Errors are shown to the user and the caller still gets null.
            ErrorMessages.showErrorOnUiThread(ex);
        }

        return null;
    }

    public String readAssetText(String fileName) throws IOException, ActivationException {
        InputStream inputStream = null;
        String result;

        try {
            // The asset path is a fixed table prefix followed by fileName.
            inputStream = AppRuntime.getAssets2().open(Strings.get(1625) + fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // Despite its name, this variable holds one byte (0 to 255) per read, or -1 at end of
            // stream.
            int bufferSize = inputStream.read();
            while (bufferSize != -1) {
                outputStream.write(bufferSize);
                bufferSize = inputStream.read();
            }

            // Decoded with the platform's default charset, as ByteArrayOutputStream.toString()
            // does.
            result = outputStream.toString();
        } catch (Resources.NotFoundException ex) {
            throw new ActivationException(Strings.get(1627), ex);
        } catch (IOException ex) {
            throw new ActivationException(Strings.get(1626), ex);
        } finally {
            if (inputStream != null) {
                // Closing happens in finally so the stream is released on both success and the
                // wrapped failures; a failing close still throws IOException.
                inputStream.close();
            }
        }

        return result;
    }

    @Override
    public void show(Result2 errorMessage) {
        Lock lock = new ReentrantLock();
        Condition dialogDismissed = lock.newCondition();
        // An array is used so the posted task can set the flag that this waiting loop reads.
        Boolean[] dismissed = new Boolean[ ] { false };

        runOnUiThread(new ErrorWaiter(this, errorMessage, lock, dismissed, dialogDismissed));

        lock.lock();
        try {
            while (!dismissed[0]) {
                dialogDismissed.await();
            }
        } catch (InterruptedException e) {
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void show(Settings3 screen) {
        ErrorMessages.ignoreLog(this, Strings.get(1630) + screen.getSerial());
        this.screen = screen;
        runOnUiThread(new RenderRunnable(this));
    }

    @SuppressLint (value = {"NewApi",})
    public void showEula(Settings3 screen, NamedValue legalScreen) throws ActivationException {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Strings.get(1620));
            inflater.inflate(R.layout.eula, rootLayout);
            RelativeLayout eula = (RelativeLayout) findViewById(R.id.eula_container);

            if (screen.getParameters() != null) {
                ViewFactory.applyBackgroundColor(screen.getParameters(), eula);
            }

            BitmapDrawable baseDrawable = ViewFactory.loadAssetDrawable(screen.getLabel());
            ScaledDrawable background = new ScaledDrawable(eula, baseDrawable, screen.getScaleMode());

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                eula.setBackgroundDrawable(background);
            } else {
                eula.setBackground(background);
            }

            ViewIdBinder.bindViewId(eula, screen.getMode());

            TextView tOrMT = (TextView) eula.findViewById(R.id.eula_text);
            String content = readAssetText(legalScreen.getName());

            // Append the text in chunks, splitting at the last separator inside each full chunk
            while (content.length() > 0) {
                int chunkLength;
                if (content.length() > 4096) {
                    chunkLength = 4096;
                } else {
                    chunkLength = content.length();
                }
                String chunkText = content.substring(0, chunkLength);
                int lastNewline = -1;
                if (chunkLength == 4096) {
                    lastNewline = chunkText.lastIndexOf(Strings.get(1621));
                    if (lastNewline != -1) {
                        chunkText = chunkText.substring(0, lastNewline);
                    }
                }
                tOrMT.append(chunkText.toString());
                int advance = chunkText.length() + (lastNewline != -1 ? 1 : 0);
                content = content.substring(advance);
            }
            ViewBuilder.applyTextStyle(this, tOrMT, legalScreen.getValue(), null);

            for (int i = 0; i < 2; i++) {
                ActionEntry buttonSpec = screen.getEntries().get(i);

                Button button;
                // Command 17 is wired to the OK button with ClickRelay; any other command goes to
                // the cancel button with ActionClickListener.
                if (buttonSpec.getCommandId() == 17) {
                    button = (Button) eula.findViewById(R.id.command_ok);
                    ViewIdBinder.bindCommandId(button, buttonSpec.getCommandId());
                    button.setOnClickListener(new ClickRelay(this));
                } else {
                    button = (Button) eula.findViewById(R.id.command_cancel);
                    ViewIdBinder.bindCommandId(button, buttonSpec.getCommandId());
                    button.setOnClickListener(new ActionClickListener(this));
                }

                button.setText(buttonSpec.getLabel().getName());
                ConnectionSettings buttonStyle = screen.getInitialKey();
                if (buttonStyle != null) {
                    ViewBuilder.applyTextStyle(this, button, buttonStyle, null);
                }
            }

        } catch (Exception ex) {
            throw new ActivationException(Strings.get(1622), ex);
        }
    }

    @Override
    public void show(NamedEntries displayable) {
        Lock lock = new ReentrantLock();
        Condition dialogDismissed = lock.newCondition();
        Boolean[] dismissed = new Boolean[ ] { false };

        // The posted ItemDialogTask gets the lock, flag and condition, as ErrorWaiter does in
        // show(Result2).
        runOnUiThread(new ItemDialogTask(this, displayable, lock, dismissed, dialogDismissed));

        lock.lock();
        try {
            // Same blocking handshake as show(Result2), so the same worker-thread rule
            // applies.
            while (!dismissed[0]) {
                dialogDismissed.await();
            }
        } catch (InterruptedException e) {
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void setScreenId(int state) {
        currentState = state;
    }

    @Override
    public void setScreenText(String text) {
        if (screen != null) {
            screen.setToken(text);
            show(screen);
        }
    }

    @Override
    public void hideProgress() {
        try {
            ErrorMessages.ignoreLog(this, Strings.get(1624));
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
                busy = false;
            }
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    public void close() {
        try {
            ErrorMessages.ignoreLog(this, Strings.get(1629));
            SetupFlowController.getInstance().release();
            finish();
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    public void finish() {
        super.finish();

        try {
            ErrorMessages.ignoreLog(this, Strings.get(1628));
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    public void refresh() {
        try {
            if (!busy) {
                SetupFlowController.getInstance().handleStep(20);
            }
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    public void showNotification(String language) {
        // A push that arrives while the app is shown is offered at once, as the header's
        // notification button does.
        runOnUiThread(this::showNotificationChooser);
    }

    @Override
    public int getScreenId() {
        if (screen != null && currentState != screen.getMode()) {
            if (SetupFlowController.getInstance().getCurrentStep() != null) {
                return screen.getMode();
            }
        }

        return currentState;
    }

    /**
     * Waits up to 5 x 100 ms for loading to finish, then either ends or restarts the session, or
     * only clears views while EntryActivity's result is pending.
     */
    protected void awaitAndReset() {
        try {
            int retries = 0;

            while (!ready && retries < 5) {
                Thread.sleep(100);
                retries++;
            }

            if (!waitingForResult) {
                checkSession();
            } else {
                clearViews();
            }
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            ErrorMessages.ignoreLog(this, Strings.get(1631));
            hasError = false;
            if (requestCode == 0) {
                ErrorMessages.ignoreLog(this, Strings.get(1632) + resultCode);
                switch (resultCode) {
                    case RESULT_OK: {
                        String response = data.getStringExtra(Strings.get(1636));
                        // The scanner result goes under field 12 and its type flag under field 15,
                        // both as Strings, which getInput returns unchanged.
                        fieldValues.put(12, response);

                        Integer resultType = data.getIntExtra(Strings.get(1637), 0);
                        Integer escaped = 0;

                        // Type 2 stores "1", and every other type stores "0".
                        switch (resultType) {
                            case 1: {
                                escaped = 0;
                                break;
                            }
                            case 2: {
                                escaped = 1;
                                break;
                            }
                            default: {
                                escaped = 0;
                            }
                        }

                        fieldValues.put(15, escaped.toString());
                        // Step 17 runs only after both fields are stored, so it can read them
                        // through getInput.
                        SetupFlowController.getInstance().handleStep(17);
                        break;
                    }
                    case RESULT_CANCELED: {
                        SetupFlowController.getInstance().handleStep(0);
                        break;
                    }
                    case 2: {
                        QRCodeScannerSDKException sdkError = (QRCodeScannerSDKException) data.getSerializableExtra(Strings.get(1633));
                        String format = CatalogLoader.activeBundle().getDetailed().getEntry(Strings.get(1634)).getText();
                        // The detailed text's table placeholder is replaced by the scanner's error
                        // code.
                        String message = StringUtil.replaceAllOccurrences(format, Strings.get(1635), Integer.toString(sdkError.getErrorCode()));
                        ActivationException error = new ActivationException(message, sdkError);
                        hasError = true;
                        // Shown on a new thread because show blocks until the dialog is dismissed
                        // and this callback runs on the UI thread.
                        new Thread(() -> show(new Result2(error))).start();
                        break;
                    }
                    case 3: {
                        checkSession();
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    public void onBackPressed() {
        backPressed = false;

        try {
            ErrorMessages.ignoreLog(this, Strings.get(1638));
            if (currentState == 22) {
                PickerView.clear();
            }

            SetupFlowController.getInstance().handleStep(0);
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ErrorMessages.ignoreLog(this, Strings.get(1639));
        super.onCreate(savedInstanceState);

        try {
            IntentFilter filter = new IntentFilter(Strings.get(1640));
            filter.addAction(Strings.get(1641));
            this.receiver = new ScreenReceiver(this);

            this.registerReceiver(receiver, filter);

            // Stored only; onResume, which follows creation, decides how to load it.
            pendingIntent = this.getIntent();

            // Must come before setContentView, since window features cannot be requested after
            // content is set.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            if (!Strings.get(1642).toLowerCase().contains(Strings.get(1643))) {
                // FLAG_SECURE keeps the window out of screenshots and off non-secure displays; it
                // is left off only when the table-string check above fails.
                this.getWindow().setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE);
            }

            setContentView(R.layout.activity_digipass);
            rootLayout = (LinearLayout) findViewById(R.id.root_layout);

            AppRuntime.setCurrentActivity(this);
            AppRuntime.updateDensity(this.getWindowManager().getDefaultDisplay());

            // Recorded only once per process, so a portrait request made below survives later
            // recreations.
            if (originalOrientation == Integer.MAX_VALUE) {
                originalOrientation = getRequestedOrientation();
            }

            // Force portrait orientation if necessary
            if (originalOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            displayMetrics = getResources().getDisplayMetrics();

            String assetPath = AssetSource.load(Strings.get(1644));
            // The splash is drawn into the root until the first render removes all views.
            ViewBuilder.showSplashScreen(this, rootLayout, Strings.get(1645) + assetPath);
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    protected void onDestroy() {
        ErrorMessages.ignoreLog(this, Strings.get(1646));
        super.onDestroy();

        try {
            // Pairs with the registration in onCreate; a failure is shown rather than thrown.
            this.unregisterReceiver(receiver);
            System.gc();
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        ErrorMessages.ignoreLog(this, Strings.get(1647));
        super.onNewIntent(intent);
        pendingIntent = intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            ErrorMessages.ignoreLog(this, Strings.get(1648) + item.getTitle());
            // Menu item ids are the command ids set in onPrepareOptionsMenu, so the selected item
            // becomes the step number.
            SetupFlowController.getInstance().handleStep(item.getItemId());
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }

        return true;
    }

    @Override
    protected void onPause() {
        ErrorMessages.ignoreLog(this, Strings.get(1649));
        // Read before super so the value reflects focus at the moment of pausing; onStop uses it.
        hadFocus = hasWindowFocus();
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        try {
            ErrorMessages.ignoreLog(this, Strings.get(1650));
            // Stored even when empty so clearViews can still clear and close it.
            this.optionsMenu = menu;

            if (menuItems.size() == 0) {
                return false;
            }

            menu.clear();

            for (KeyGenSpec config : menuItems) {
                // Items are rebuilt from menuItems on each preparation, each with its command id,
                // description and scaled icon.
                menu.add(Menu.NONE, config.getCommandId(), Menu.NONE, config.getCurve().getDescription()).setIcon(getButtonIcon(config));
            }
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            SharedPreferences settings = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            for (int i = 0; i < permissions.length; i++) {
                boolean denied = grantResults[i] == PackageManager.PERMISSION_DENIED;
                // A denial without a rationale means the system will not ask again, which is
                // recorded per permission.
                boolean blocked = denied && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]); // Cannot request again.

                String permission = permissions[i];
                if (permission.equals(Strings.get(1651))) {
                    editor.putBoolean(Strings.get(1652), blocked);
                } else if (permission.equals(Strings.get(1653))) {
                    editor.putBoolean(Strings.get(1654), blocked);
                } else if (permission.equals(Strings.get(1655)) || permission.equals(Strings.get(1656))) {
                    editor.putBoolean(Strings.get(1659), blocked);
                } else if (permission.equals(Strings.get(1657))) {
                    editor.putBoolean(Strings.get(1658), blocked);
                }
            }
            // commit writes synchronously, so the checkPermissions call in the following onResume
            // sees these flags.
            editor.commit();
        }
    }

    @Override
    protected void onResume() {
        ErrorMessages.ignoreLog(this, Strings.get(1660));
        super.onResume();
        try {
            // A permission dialog is up, so loading waits for the next resume.
            if (checkPermissions()) {
                return;
            }

            if (!backPressed) {
                // Tray replays happen only on a plain resume, not while a result is pending or
                // when a deep link is being resumed.
                if (!waitingForResult && !EventDispatcher.isDeepLink(pendingIntent)) {
                    dismissNotifications();
                }
            }

            // Returning from EntryActivity keeps the current screen and loads only when a deep
            // link is pending.
            if (waitingForResult) {
                waitingForResult = false;

                if (EventDispatcher.isDeepLink(pendingIntent)) {
                    executeLoad();
                }
            } else if (screen != null && !EventDispatcher.isDeepLink(pendingIntent)) {
                // A non-empty data string triggers a reload; an empty or missing one re-renders
                // the stored screen.
                if (pendingIntent != null && pendingIntent.getDataString() != null) {
                    if (pendingIntent.getDataString().isEmpty()) {
                        show(screen);
                    } else {
                        executeLoad();
                    }
                } else {
                    show(screen);
                }
            } else {
                // Reached on first start, with a deep link, or after resetActivity cleared the
                // screen.
                executeLoad();
            }
        } catch (CodedException m) {
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pending fingerprint authentication is cancelled before the state is saved.
        LegacyFingerprintAuth.cancel();
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        ErrorMessages.ignoreLog(this, Strings.get(1661));
        super.onStop();
        // Only a stop that follows a focused pause resets the session.
        if (hadFocus) {
            backPressed = false;

            awaitAndReset();
        }
    }

    @Override
    public void onUserInteraction() {
        try {
            super.onUserInteraction();
            // Every touch or key is reported to the flow controller as user activity.
            SetupFlowController.onUserActivity();
        } catch (Exception ex) {
            ErrorMessages.showErrorOnUiThread(ex);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving through the home button also clears back handling before onStop runs.
        backPressed = false;
    }
}
