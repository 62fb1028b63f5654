/*
 * Builds the Android views of the configurable setup screens: labels, buttons, two-column rows,
 * sections, input fields, separators, menu tables, dialogs and a splash screen. Text styling flows
 * from createTextView or createButton into applyTextStyle, which uses loadTypeface, applyGravity
 * and styleFlags, all driven by a ConnectionSettings object. The density-keyed getters pick
 * SizeSpec constants from LayoutConstants for the current screen. Buttons and menu tables send
 * their clicks to the SetupFlowController singleton. Several add methods also push the added view
 * into a caller-supplied list when their flag is set.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.DPMOBESA.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewBuilder
  implements LayoutConstants
{
  /**
   * Corner radius in pixels for every background that applyBackground draws.
   */
  private static int cornerRadius;
  /**
   * Percentage of the screen width that addSeparator gives each separator.
   */
  private static int widthPercent;

  static
  {
    Strings.init(ViewBuilder.class, 71);
  }

  public static void addButtonRow(Context paramContext, EndpointPair2 paramEndpointPair2, LinearLayout paramLinearLayout, boolean paramBoolean, ArrayList<View> paramArrayList, ConnectionSettings paramConnectionSettings)
  {
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
    localLinearLayout.setBackgroundColor(Color.TRANSPARENT);
    localLinearLayout.setHorizontalGravity(Gravity.FILL_HORIZONTAL);
    SizeSpec.applyPadding(localLinearLayout, CONTAINER_SPACING);
    localLinearLayout.setWeightSum(1.0F);
    localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    // Both buttons share one LayoutParams with width 0 and weight 0.5 under a weight sum of 1, so
    // each takes exactly half the row whatever its text.
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(0, -2, 0.5F);
    // The second endpoint's button is created and added first, so it sits on the left. Each
    // button's getSecondSize or getFirstSize value becomes its command id through createButton.
    Button localButton1 = createButton(paramContext, paramEndpointPair2.getSecondSize(), paramEndpointPair2.getSecond().getName(), localLayoutParams, paramConnectionSettings);
    Button localButton2 = createButton(paramContext, paramEndpointPair2.getFirstSize(), paramEndpointPair2.getFirst().getName(), localLayoutParams, paramConnectionSettings);
    localLinearLayout.addView(localButton1);
    localButton1.setOnClickListener(SetupFlowController.getInstance());
    localLinearLayout.addView(localButton2);
    localButton2.setOnClickListener(SetupFlowController.getInstance());
    paramLinearLayout.addView(localLinearLayout);
  }

  @SuppressLint({"NewApi"})
  public static void addSeparator(RgbWithAlpha paramRgbWithAlpha, LinearLayout paramLinearLayout, int paramInt, boolean paramBoolean1, boolean paramBoolean2, ArrayList<View> paramArrayList)
  {
    // This is the vertical margin above and below the separator, scaled for density from 10.
    int i = ViewFactory.scaleForDensity(10);
    Display localDisplay = ((WindowManager)AppRuntime.getCurrentActivity().getSystemService(Strings.get(155))).getDefaultDisplay();
    int j;
    // Display.getSize exists only from HONEYCOMB_MR2 (API 13); older devices use the deprecated
    // getWidth.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)
    {
      j = localDisplay.getWidth();
    }
    else
    {
      Point localPoint = new Point();
      localDisplay.getSize(localPoint);
      j = localPoint.x;
    }
    int k = widthPercent;
    // This uses integer arithmetic: a 1080-pixel-wide screen with widthPercent 80 gives 1080 * 80
    // / 100 = 864 pixels.
    int m = j * k / 100;
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(m, -1);
    localLayoutParams.setMargins(0, i, 0, i);
    LayoutInflater localLayoutInflater = LayoutInflater.from(AppRuntime.getCurrentActivity());
    int n = R.layout.separator;
    // The view is inflated with no parent and attachToRoot false, so the layout params set next
    // are the ones used when it is added to paramLinearLayout.
    View localView = localLayoutInflater.inflate(n, null, false);
    localView.setLayoutParams(localLayoutParams);
    paramLinearLayout.addView(localView);
    applyBackground(localView, paramRgbWithAlpha);
    // The long-click listener and collection into paramArrayList are independent, each controlled
    // by its own flag.
    if (paramBoolean1)
      localView.setOnLongClickListener(new LongClickListener());
    if (paramBoolean2)
      paramArrayList.add(localView);
  }

  private static void applyGravity(ConnectionSettings paramConnectionSettings, TextView paramTextView)
  {
    // A retry count of 1 centers the text, 8 right-aligns it with a density-scaled right padding,
    // and any other value left-aligns it.
    if (paramConnectionSettings.getRetryCount() == 1)
    {
      paramTextView.setGravity(Gravity.CENTER);
    }
    else if (paramConnectionSettings.getRetryCount() == 8)
    {
      int i = ViewFactory.scaleForDensity(2);
      paramTextView.setPadding(0, 0, i, 0);
      paramTextView.setGravity(Gravity.RIGHT);
    }
    else
    {
      paramTextView.setGravity(Gravity.LEFT);
    }
  }

  public static void applyTextStyle(Context paramContext, TextView paramTextView, ConnectionSettings paramConnectionSettings, SizeSpec paramSizeSpec)
  {
    Typeface localTypeface = loadTypeface(paramContext, paramConnectionSettings);
    applyGravity(paramConnectionSettings, paramTextView);
    // This runs after applyGravity, so an explicit SizeSpec replaces the right padding that
    // applyGravity sets for a retry count of 8.
    if (paramSizeSpec != null)
      paramTextView.setPadding(paramSizeSpec.getLeft(), paramSizeSpec.getTop(), paramSizeSpec.getRight(), paramSizeSpec.getBottom());
    // Secure settings prefix the view's current text with Strings.get(169).
    if (paramConnectionSettings.isSecure())
      paramTextView.setText(Strings.get(169) + paramTextView.getText());
    int i = styleFlags(paramConnectionSettings);
    // When no font asset matched, the server name is used as a system font family name with the
    // same style. The flags are passed again to setTypeface so Android can synthesize bold or
    // italic that the chosen typeface lacks.
    paramTextView.setTypeface(localTypeface == null ? Typeface.create(paramConnectionSettings.getServerName(), i) : localTypeface, i);
    Rgb localRgb = paramConnectionSettings.getCredentials();
    // Color.rgb always yields an opaque color.
    paramTextView.setTextColor(Color.rgb(localRgb.getRed(), localRgb.getGreen(), localRgb.getBlue()));
    // getKeyLength is read as the text size in density-independent pixels.
    paramTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, paramConnectionSettings.getKeyLength());
  }

  public static void bindImageButton(ImageButton paramImageButton, KeyGenSpec paramKeyGenSpec, BitmapDrawable paramBitmapDrawable)
  {
    // Each button gets its own listener holding the KeyGenSpec it was bound with.
    ImageClickListener localImageClickListener = new ImageClickListener(paramKeyGenSpec);
    paramImageButton.setOnClickListener(localImageClickListener);
    paramImageButton.setImageDrawable(paramBitmapDrawable);
  }

  public static StyledButton createButton(Context paramContext, int paramInt, String paramString, LinearLayout.LayoutParams paramLayoutParams, ConnectionSettings paramConnectionSettings)
  {
    StyledButton localStyledButton = new StyledButton(paramContext, paramInt);
    // paramInt serves both as the StyledButton constructor argument and as the command id bound to
    // the view. Style is applied only when settings are given; otherwise the button keeps its
    // default look.
    ViewIdBinder.bindCommandId(localStyledButton, paramInt);
    localStyledButton.setText(paramString);
    localStyledButton.setLayoutParams(paramLayoutParams);
    if (paramConnectionSettings != null)
      applyTextStyle(paramContext, localStyledButton, paramConnectionSettings, null);
    return localStyledButton;
  }

  private static EditText createEditText(Context paramContext, int paramInt1, String paramString1, String paramString2, boolean paramBoolean1, int paramInt2, boolean paramBoolean2, boolean paramBoolean3, boolean paramBoolean4, ConnectionSettings paramConnectionSettings)
  {
    EditText localFilteredEditText = new FilteredEditText(paramContext);
    // Touches are dropped while another visible window covers this one. The extract UI is turned
    // off so landscape keyboards do not replace the field with a full-screen editor.
    localFilteredEditText.setFilterTouchesWhenObscured(true);
    localFilteredEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    localFilteredEditText.setHorizontallyScrolling(false);
    ViewIdBinder.bindFieldId(localFilteredEditText, paramInt1);
    // -1 means no explicit id, so setId is skipped.
    if (paramInt1 != -1)
      localFilteredEditText.setId(paramInt1);
    if (paramBoolean1)
    {
      localFilteredEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
      // Numeric fields are masked only when masking is on and the reveal flag (paramBoolean4) is
      // off. DigitsKeyListener(false, false) then accepts plain digits with no sign or decimal
      // point.
      if ((paramBoolean2) && (!paramBoolean4))
        localFilteredEditText.setTransformationMethod(new PasswordTransformationMethod());
      DigitsKeyListener localDigitsKeyListener = new DigitsKeyListener(false, false);
      localFilteredEditText.setKeyListener(localDigitsKeyListener);
    }
    else
    {
      // Text fields are masked whenever paramBoolean2 is set; the reveal flag is not consulted on
      // this path.
      if (paramBoolean2)
      {
        PasswordTransformationMethod localPasswordTransformationMethod = new PasswordTransformationMethod();
        localFilteredEditText.setTransformationMethod(localPasswordTransformationMethod);
      }
      // The visible-password variation and the NO_SUGGESTIONS flag keep keyboards from offering
      // suggestions, and MULTI_LINE lets long values wrap.
      localFilteredEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
          | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    }
    // This call comes after setInputType, overriding the single-line mode that setInputType
    // selects for the numeric class.
    localFilteredEditText.setSingleLine(false);
    PasswordFocusListener localPasswordFocusListener = new PasswordFocusListener(paramContext, localFilteredEditText, paramBoolean2);
    localFilteredEditText.setOnFocusChangeListener(localPasswordFocusListener);
    TextUtils.TruncateAt localTruncateAt = TextUtils.TruncateAt.END;
    localFilteredEditText.setEllipsize(localTruncateAt);
    if (paramString2 != null)
    {
      // Without settings the hint is plain text. With settings it is drawn in the settings'
      // typeface at getKeyLength times scaledDensity (for example 14 times 2.0 = 28 pixels), and
      // the field takes the same gravity as a styled label.
      if (paramConnectionSettings == null)
      {
        localFilteredEditText.setHint(paramString2);
      }
      else
      {
        Typeface localTypeface = loadTypeface(paramContext, paramConnectionSettings);
        Resources localResources = paramContext.getResources();
        DisplayMetrics localDisplayMetrics = localResources.getDisplayMetrics();
        float f = paramConnectionSettings.getKeyLength() * localDisplayMetrics.scaledDensity;
        TypefaceHint localTypefaceHint = new TypefaceHint(localTypeface, paramString2, null, f);
        applyGravity(paramConnectionSettings, localFilteredEditText);
        localFilteredEditText.setHint(localTypefaceHint);
      }
    }
    // A max length other than -1 installs a LengthFilter; setFilters replaces any filters the
    // field already had.
    if (paramInt2 != -1)
    {
      InputFilter[] arrayOfInputFilter = new InputFilter[1];
      InputFilter.LengthFilter localLengthFilter = new InputFilter.LengthFilter(paramInt2);
      arrayOfInputFilter[0] = localLengthFilter;
      localFilteredEditText.setFilters(arrayOfInputFilter);
    }
    // The text is set after the filter, so TextView runs the LengthFilter and an initial value
    // longer than the maximum is cut to that length.
    if (paramString1 != null)
      localFilteredEditText.setText(paramString1);
    // Disabled fields are neither clickable, focusable nor enabled, so they show the value but
    // cannot be edited.
    if (paramBoolean3)
    {
      localFilteredEditText.setClickable(false);
      localFilteredEditText.setFocusable(false);
      localFilteredEditText.setEnabled(false);
    }
    return localFilteredEditText;
  }

  public static TextView createTextView(Context paramContext, String paramString, ConnectionSettings paramConnectionSettings, SizeSpec paramSizeSpec)
  {
    TextView localTextView = new TextView(paramContext);
    // Enabled settings underline the whole text with one UnderlineSpan. Null text leaves the view
    // empty and skips the underline.
    if ((paramConnectionSettings != null) && (paramConnectionSettings.isEnabled()) && (paramString != null))
    {
      SpannableString localSpannableString = new SpannableString(paramString);
      UnderlineSpan localUnderlineSpan = new UnderlineSpan();
      int i = localSpannableString.length();
      localSpannableString.setSpan(localUnderlineSpan, 0, i, 0);
      localTextView.setText(localSpannableString);
    }
    else if (paramString != null)
    {
      localTextView.setText(paramString);
    }
    if (paramConnectionSettings != null)
      applyTextStyle(paramContext, localTextView, paramConnectionSettings, paramSizeSpec);
    localTextView.setFilterTouchesWhenObscured(true);
    return localTextView;
  }

  public static SizeSpec getHeightSpec()
  {
    int i = AppRuntime.getScreenDensity();
    SizeSpec localSizeSpec;
    // The case values match Android's standard density buckets (120 ldpi, 160 mdpi, 213 tvdpi, 240
    // hdpi, 320 xhdpi, 480 xxhdpi, 640 xxxhdpi). Only exact matches are mapped, so a 420-dpi
    // screen falls to the default, which is HDPI here.
    switch (i)
    {
    case 120:
      localSizeSpec = HEIGHT_LDPI;
      break;
    case 160:
      localSizeSpec = HEIGHT_MDPI;
      break;
    case 213:
      localSizeSpec = ICON_AND_HEIGHT_TVDPI;
      break;
    case 240:
      localSizeSpec = HEIGHT_HDPI;
      break;
    case 320:
      localSizeSpec = HEIGHT_XHDPI;
      break;
    case 480:
      localSizeSpec = HEIGHT_XXHDPI;
      break;
    case 640:
      localSizeSpec = HEIGHT_XXXHDPI;
      break;
    default:
      localSizeSpec = HEIGHT_HDPI;
    }
    return localSizeSpec;
  }

  public static void showSplashScreen(Context paramContext, ViewGroup paramViewGroup, String paramString)
    throws ActivationException
  {
    try
    {
      // A null path, or one equal to Strings.get(156), skips the splash and returns without error.
      if ((paramString != null) && (!paramString.equals(Strings.get(156))))
      {
        LayoutInflater localLayoutInflater = (LayoutInflater)paramContext.getSystemService(Strings.get(157));
        int i = R.layout.splash_screen;
        // The layout is inflated straight into paramViewGroup; the image and background are then
        // set on the view that inflate returns.
        LinearLayout localLinearLayout = (LinearLayout)localLayoutInflater.inflate(i, paramViewGroup);
        int j = R.id.splash_screen_image;
        ImageView localImageView = (ImageView)localLinearLayout.findViewById(j);
        AssetManager localAssetManager = AppRuntime.getAssets2();
        InputStream localInputStream = localAssetManager.open(paramString);
        Bitmap localBitmap;
        try
        {
          Resources localResources = paramContext.getResources();
          // The stream is closed in finally once decoding ends, even when decoding throws.
          localBitmap = new BitmapDrawable(localResources, localInputStream).getBitmap();
        }
        finally
        {
          localInputStream.close();
        }
        Bitmap localBitmap1 = Bitmap.createBitmap(localBitmap);
        localImageView.setImageBitmap(localBitmap1);
        String str = AssetSource.readAsset(Strings.get(158));
        Rgb localRgb = new Rgb();
        // The background color is read from a configuration asset and parsed into an Rgb, then
        // made opaque by Color.rgb.
        ConfigParser.parseColor(str, localRgb);
        int k = localRgb.getRed();
        int m = localRgb.getGreen();
        int n = localRgb.getBlue();
        int i1 = Color.rgb(k, m, n);
        localLinearLayout.setBackgroundColor(i1);
      }
      return;
    }
    catch (IOException localIOException)
    {
      // Any IOException from the try block is logged and rethrown as an ActivationException, so
      // callers see one checked type.
      localIOException.printStackTrace();
      throw new ActivationException(Strings.get(159), localIOException);
    }
  }

  public static void addTwoColumnRow(Context paramContext, RowPair paramRowPair, LinearLayout paramLinearLayout, boolean paramBoolean, ArrayList<View> paramArrayList)
  {
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
    localLinearLayout.setBackgroundColor(Color.TRANSPARENT);
    localLinearLayout.setHorizontalGravity(Gravity.FILL_HORIZONTAL);
    SizeSpec.applyPadding(localLinearLayout, CONTAINER_SPACING);
    localLinearLayout.setWeightSum(1.0F);
    localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    Keyed localTextSpec1 = paramRowPair.getFirst();
    String str1 = localTextSpec1.getName();
    ConnectionSettings localConnectionSettings1 = localTextSpec1.getConnection();
    TextView localTextView1 = createTextView(paramContext, str1, localConnectionSettings1, null);
    // Each label gets its own width-0, weight-0.5 params under a weight sum of 1, so the two
    // columns split the row evenly. Each side is styled by its own connection settings.
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(0, -2, 0.5F);
    localTextView1.setLayoutParams(localLayoutParams1);
    Keyed localTextSpec2 = paramRowPair.getSecond();
    String str2 = localTextSpec2.getName();
    ConnectionSettings localConnectionSettings2 = localTextSpec2.getConnection();
    TextView localTextView2 = createTextView(paramContext, str2, localConnectionSettings2, null);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(0, -2, 0.5F);
    localTextView2.setLayoutParams(localLayoutParams2);
    localLinearLayout.addView(localTextView1);
    localLinearLayout.addView(localTextView2);
    paramLinearLayout.addView(localLinearLayout);
  }

  public static LinearLayout createRow(Context paramContext)
  {
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    // All rows share the single ROW_LAYOUT_PARAMS instance from LayoutConstants.
    localLinearLayout.setLayoutParams(ROW_LAYOUT_PARAMS);
    localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
    localLinearLayout.setHorizontalGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    localLinearLayout.setBackgroundColor(Color.TRANSPARENT);
    SizeSpec.applyPadding(localLinearLayout, ROW_SPACING);
    return localLinearLayout;
  }

  public static Typeface loadTypeface(Context paramContext, ConnectionSettings paramConnectionSettings)
  {
    String str1 = Strings.get(160);
    String str2 = Strings.get(161);
    String str3 = paramConnectionSettings.getServerName();
    Typeface localTypeface = null;
    // An empty server name returns null, and applyTextStyle then falls back to Typeface.create.
    if (!CryptoUtil.isEmpty(str3))
    {
      boolean bool1 = paramConnectionSettings.isVerbose();
      boolean bool2 = paramConnectionSettings.isSecure();
      String str4 = Strings.get(162);
      String str5 = Strings.get(163);
      // The base name is the server name after a regex replaceAll. Verbose and secure, the flags
      // that styleFlags maps to bold and italic, add one shared suffix and then one suffix each,
      // so each style looks up its own asset name.
      String str6 = str3.replaceAll(str4, str5);
      if ((bool1) || (bool2))
        str6 = str6 + Strings.get(164);
      if (bool1)
        str6 = str6 + Strings.get(165);
      if (bool2)
        str6 = str6 + Strings.get(166);
      try
      {
        AssetManager localAssetManager = paramContext.getAssets();
        List<String> localList = Arrays.asList(localAssetManager.list(Strings.get(167)));
        boolean bool3 = localList.contains(str6 + str2);
        String str7 = Strings.get(168);
        // The asset listing is searched first for the name with the Strings.get(161) suffix, then
        // with the Strings.get(160) suffix. If neither is listed, null is returned.
        if (bool3)
          localTypeface = Typeface.createFromAsset(localAssetManager, str7 + str6 + str2);
        else if (localList.contains(str6 + str1))
          localTypeface = Typeface.createFromAsset(localAssetManager, str7 + str6 + str1);
      }
      catch (IOException localIOException)
      {
        // font assets cannot be listed: fall back to the system typeface
      }
    }
    return localTypeface;
  }

  public static int styleFlags(ConnectionSettings paramConnectionSettings)
  {
    int i;
    // Secure means italic and verbose means bold. Both together give BOLD_ITALIC, secure alone
    // gives ITALIC, verbose alone gives BOLD, and neither gives NORMAL.
    if ((paramConnectionSettings.isSecure()) && (paramConnectionSettings.isVerbose()))
      i = Typeface.BOLD_ITALIC;
    else if ((paramConnectionSettings.isSecure()) && (!paramConnectionSettings.isVerbose()))
      i = Typeface.ITALIC;
    else if ((!paramConnectionSettings.isSecure()) && (paramConnectionSettings.isVerbose()))
      i = Typeface.BOLD;
    else
      i = Typeface.NORMAL;
    return i;
  }

  public static AlertDialog.Builder createDialogBuilder(Context paramContext, NamedEntries paramTitleSpec)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContext);
    TextView localTextView = new TextView(paramContext);
    // The custom title is a plain TextView at 20 sp with 10-pixel padding. setCancelable(false)
    // stops the back key from dismissing the dialog.
    localTextView.setTextSize(20.0F);
    localTextView.setText(paramTitleSpec.getTitle());
    localTextView.setPadding(10, 10, 10, 10);
    localBuilder.setCustomTitle(localTextView);
    localBuilder.setCancelable(false);
    return localBuilder;
  }

  @SuppressLint({"NewApi"})
  public static void applyBackground(View paramView, RgbWithAlpha paramRgbWithAlpha)
  {
    PaintDrawable localPaintDrawable = new PaintDrawable();
    Paint localPaint = localPaintDrawable.getPaint();
    int i = paramRgbWithAlpha.getRed();
    int j = paramRgbWithAlpha.getGreen();
    int k = paramRgbWithAlpha.getBlue();
    int m = Color.rgb(i, j, k);
    localPaint.setColor(m);
    Paint localPaint2 = localPaintDrawable.getPaint();
    int n = paramRgbWithAlpha.getThreshold();
    // setAlpha must follow setColor, because setColor also sets the paint's alpha and Color.rgb
    // makes it opaque. getThreshold supplies the alpha, from 0 (transparent) to 255 (opaque).
    localPaint2.setAlpha(n);
    float f = cornerRadius;
    localPaintDrawable.setCornerRadius(f);
    // View.setBackground exists only from JELLY_BEAN (API 16); older releases use the deprecated
    // setBackgroundDrawable.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
      paramView.setBackgroundDrawable(localPaintDrawable);
    else
      paramView.setBackground(localPaintDrawable);
  }

  public static void addMenuTable(KeyGenSpec paramKeyGenSpec, LinearLayout paramLinearLayout, int paramInt, DisplayMetrics paramDisplayMetrics, boolean paramBoolean1, boolean paramBoolean2, ArrayList<View> paramArrayList)
  {
    CurveDomain localCurveDomain = paramKeyGenSpec.getCurve();
    // The table takes the spec's checked state, its curve's icon, description and action, the
    // density-chosen spacing, height and icon specs, and the spec's command id.
    TableLayout localMenuTable = new MenuTable(paramLinearLayout.getContext(), paramKeyGenSpec.getChecked(), localCurveDomain.getIcon(), localCurveDomain.getDescription(), localCurveDomain.getAction(), getSpacingSpec(), getHeightSpec(), getIconSizeSpec(), paramKeyGenSpec.getCommandId());
    Context localContext1 = paramLinearLayout.getContext();
    Object[] arrayOfObject = new Object[2];
    arrayOfObject[0] = localCurveDomain.getDescription();
    Context localContext2 = paramLinearLayout.getContext();
    int i = R.string.button_desc;
    String str6 = localContext2.getResources().getString(i);
    arrayOfObject[1] = str6;
    // The accessibility description is formatted from R.string.menu_button_desc, with the item
    // description and the button_desc string as its two arguments.
    String str7 = localContext1.getString(R.string.menu_button_desc, arrayOfObject);
    localMenuTable.setContentDescription(str7);
    paramLinearLayout.addView(localMenuTable);
    // Clicks go to the SetupFlowController singleton, while the long-click listener and collection
    // are optional, as in addSeparator.
    localMenuTable.setOnClickListener(SetupFlowController.getInstance());
    if (paramBoolean1)
    {
      LongClickListener localTableLongClickListener = new LongClickListener();
      localMenuTable.setOnLongClickListener(localTableLongClickListener);
    }
    if (paramBoolean2)
      paramArrayList.add(localMenuTable);
  }

  public static ViewGroup addSection(Context paramContext, HeaderItems paramHeaderItems, LinearLayout paramLinearLayout, boolean paramBoolean, ArrayList<View> paramArrayList)
  {
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    localLinearLayout.setHorizontalGravity(Gravity.FILL_HORIZONTAL);
    SizeSpec.applyPadding(localLinearLayout, CONTAINER_SPACING);
    localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    TextView localTextView = createContextLabel(paramHeaderItems.getHeader());
    int i = localTextView.getPaddingLeft();
    int j = localTextView.getPaddingTop();
    int k = localTextView.getPaddingRight();
    int m = localTextView.getPaddingBottom();
    int n = ViewFactory.scaleForDensity(5);
    // The header label gets 5 extra scaled units of bottom padding on top of the padding it
    // already has.
    localTextView.setPadding(i, j, k, m + n);
    localLinearLayout.addView(localTextView);
    List localList = paramHeaderItems.getItems();
    int i1 = 0;
    while (true)
    {
      int i2 = localList.size();
      if (i1 >= i2)
        break;
      // Every item in the header's list must be a RowPair, or the cast throws. Each item becomes a
      // two-column row inside this section's container, not directly in paramLinearLayout.
      RowPair localRowPair = (RowPair)localList.get(i1);
      addTwoColumnRow(paramContext, localRowPair, localLinearLayout, paramBoolean, paramArrayList);
      i1 += 1;
    }
    paramLinearLayout.addView(localLinearLayout);
    // Only the whole section container is collected, not its individual rows.
    if (paramBoolean)
      paramArrayList.add(localLinearLayout);
    return localLinearLayout;
  }

  public static EditText addInputField(Context paramContext, InputSpec paramInputSpec, LinearLayout paramLinearLayout, boolean paramBoolean, ArrayList<View> paramArrayList, ConnectionSettings paramConnectionSettings)
  {
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    localLinearLayout.setHorizontalGravity(Gravity.FILL_HORIZONTAL);
    SizeSpec.applyPadding(localLinearLayout, CONTAINER_SPACING);
    localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
    FieldRef localTextSpec1 = paramInputSpec.getTextSpec();
    String str1 = localTextSpec1.getName();
    ConnectionSettings localConnectionSettings1 = paramInputSpec.getTextSpec().getConnection();
    // The label and field are created with the current activity rather than paramContext. The
    // label is styled by the text spec's own settings, while the field uses
    // paramConnectionSettings.
    TextView localTextView = createTextView(AppRuntime.getCurrentActivity(), str1, localConnectionSettings1, null);
    int i = paramInputSpec.getId();
    String str2 = paramInputSpec.getValue();
    FieldRef localTextSpec2 = paramInputSpec.getTextSpec();
    String str3 = localTextSpec2.getHint();
    boolean bool1 = paramInputSpec.isDigitsOnly();
    int j = paramInputSpec.getMaxLength();
    boolean bool2 = paramInputSpec.isMasked();
    boolean bool3 = paramInputSpec.isDisabled();
    boolean bool4 = paramInputSpec.isRevealed();
    EditText localEditText = createEditText(AppRuntime.getCurrentActivity(), i, str2, str3, bool1, j, bool2, bool3, bool4, paramConnectionSettings);
    int k = paramInputSpec.getId();
    ViewIdBinder.bindTitleId(localTextView, k);
    int m = paramInputSpec.getId();
    ViewIdBinder.bindFieldId(localEditText, m);
    localLinearLayout.addView(localTextView);
    localLinearLayout.addView(localEditText);
    paramLinearLayout.addView(localLinearLayout);
    if (paramBoolean)
      paramArrayList.add(localLinearLayout);
    // The EditText is returned, while paramArrayList receives its wrapping container.
    return localEditText;
  }

  public static TextView createContextLabel(LabelSpec paramLabelSpec)
  {
    String str = paramLabelSpec.getEntry().getName();
    ConnectionSettings localConnectionSettings = paramLabelSpec.getEntry().getConnection();
    TextView localTextView2 = createTextView(AppRuntime.getCurrentActivity(), str, localConnectionSettings, null);
    // Labels flagged for a context menu are registered with the current activity and get a
    // long-click listener holding the whole LabelSpec.
    if (paramLabelSpec.isContextMenu())
    {
      AppRuntime.getCurrentActivity().registerForContextMenu(localTextView2);
      CopyOnLongClickListener localCopyOnLongClickListener = new CopyOnLongClickListener(paramLabelSpec);
      localTextView2.setOnLongClickListener(localCopyOnLongClickListener);
    }
    ViewIdBinder.bindLabelId(localTextView2, paramLabelSpec.getKey());
    localTextView2.setFilterTouchesWhenObscured(true);
    return localTextView2;
  }

  public static SizeSpec getMarginSpec()
  {
    int i = AppRuntime.getScreenDensity();
    SizeSpec localSizeSpec;
    switch (i)
    {
    case 120:
      localSizeSpec = MARGIN_LDPI;
      break;
    case 160:
      localSizeSpec = MARGIN_MDPI;
      break;
    case 213:
      localSizeSpec = MARGIN_TVDPI;
      break;
    case 240:
      localSizeSpec = MARGIN_HDPI;
      break;
    case 320:
      localSizeSpec = MARGIN_XHDPI;
      break;
    case 480:
      localSizeSpec = MARGIN_XXHDPI;
      break;
    case 640:
      localSizeSpec = MARGIN_XXXHDPI;
      break;
    default:
      localSizeSpec = MARGIN_MDPI;
    }
    return localSizeSpec;
  }

  public static SizeSpec getIconSizeSpec()
  {
    int i = AppRuntime.getScreenDensity();
    SizeSpec localSizeSpec;
    switch (i)
    {
    case 120:
      localSizeSpec = ICON_SIZE_LDPI;
      break;
    case 160:
      localSizeSpec = ICON_SIZE_MDPI;
      break;
    case 213:
      localSizeSpec = ICON_AND_HEIGHT_TVDPI;
      break;
    case 240:
      localSizeSpec = ICON_SIZE_HDPI;
      break;
    case 320:
      localSizeSpec = ICON_SIZE_XHDPI;
      break;
    case 480:
      localSizeSpec = ICON_SIZE_XXHDPI;
      break;
    case 640:
      localSizeSpec = ICON_SIZE_XXXHDPI;
      break;
    default:
      localSizeSpec = ICON_SIZE_HDPI;
    }
    return localSizeSpec;
  }

  public static SizeSpec getPaddingSpec()
  {
    int i = AppRuntime.getScreenDensity();
    SizeSpec localSizeSpec;
    switch (i)
    {
    case 120:
      localSizeSpec = PADDING_LDPI;
      break;
    case 160:
      localSizeSpec = PADDING_MDPI;
      break;
    case 213:
      localSizeSpec = PADDING_TVDPI;
      break;
    case 240:
      localSizeSpec = PADDING_HDPI;
      break;
    case 320:
      localSizeSpec = PADDING_XHDPI;
      break;
    case 480:
      localSizeSpec = PADDING_XXHDPI;
      break;
    case 640:
      localSizeSpec = PADDING_XXXHDPI;
      break;
    default:
      localSizeSpec = PADDING_MDPI;
    }
    return localSizeSpec;
  }

  public static SizeSpec getSpacingSpec()
  {
    int i = AppRuntime.getScreenDensity();
    SizeSpec localSizeSpec;
    switch (i)
    {
    case 120:
      localSizeSpec = SPACING_LDPI;
      break;
    case 160:
      localSizeSpec = SPACING_MDPI;
      break;
    case 213:
      localSizeSpec = SPACING_TVDPI;
      break;
    case 240:
      localSizeSpec = SPACING_HDPI;
      break;
    case 320:
      localSizeSpec = SPACING_XHDPI;
      break;
    case 480:
      localSizeSpec = SPACING_XXHDPI;
      break;
    case 640:
      localSizeSpec = SPACING_XXXHDPI;
      break;
    default:
      localSizeSpec = SPACING_HDPI;
    }
    return localSizeSpec;
  }

  public static int getTouchTargetSize()
  {
    int i = AppRuntime.getScreenDensity();
    int j;
    switch (i)
    {
    case 120:
      j = 20;
      break;
    case 160:
      j = 40;
      break;
    case 320:
      j = 70;
      break;
    case 480:
      j = 80;
      break;
    case 640:
      j = 90;
      break;
    default:
      j = 60;
    }
    return j;
  }
}
