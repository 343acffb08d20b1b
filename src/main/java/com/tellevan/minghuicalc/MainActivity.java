package com.tellevan.minghuicalc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.e_2;
import androidx.activity.f_2;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import api.UpgradeApi;
import app.ApiClient;
import app.AppState;
import app.TrackCalculator;
import binding.CalcParamsBinding;
import okhttp3.OkHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import purchase.BuyCardListener;
import remote.BackendApi;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 主界面 Activity。
 *
 * Holds the input widgets, the current geometry values, and saved* copies that
 * populateTrackResults snapshots after each successful fill.
 *
 * Screen that gathers the track geometry, validates it, derives the one missing value and sends
 * everything to ApiClient's calculateTrack; the request is issued only when every check passes.
 *
 * Main screen hosting the parameter, result data, result graph, more and me pages. Track positions
 * use four segments in lap order: curve 0 centred at (0, curveParamA), straight 1 along y = 2 *
 * curveParamA from x = 0 to x = -trackRadius, curve 2 centred at (-trackRadius, curveParamA), and
 * straight 3 along y = 0 back to x = 0, run counterclockwise.
 *
 * Main screen. It keeps the track parameters, builds race lines from them, and stores every input
 * in the "data" preferences so it can be restored later. It also receives calculation results
 * through CalcResultHandler.
 *
 * Main screen. It holds the track parameters entered by the user and turns them into course
 * layouts and text lines for each lane.
 */
public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public static final int DEFAULT_MODE = 0;
    public TextView detailText;
    public TableRow barrierRow;
    public double curveParamA;
    public double zoomFactor;
    public TextView hintText;
    public RadioGroup poolGroup;
    public double bendRadius;
    public boolean showGrid;
    public TextView statusText;
    public TableRow poolRow;
    public double curbOffset;
    public boolean showLabels;
    public RadioGroup poolLocationGroup;
    public double laneSpacing;
    public double panX;
    public RadioButton poolLocationInnerRadio;
    /**
     * The lane loops run from their start lane to laneCount inclusive. The final index stands for
     * the outer edge of the last lane.
     */
    public int laneCount;
    public double panY;
    public RadioButton poolLocationMiddleRadio;
    public RadioButton poolLocationOuterRadio;
    public double firstLaneWidth;
    public ImageView previewImage;
    public RadioButton poolDirOppositeRadio;
    public String trackName;
    public ImageView legendImage;
    public RadioButton poolDirParallelRadio;
    public double lastLaneWidth;
    public ImageView markerImage;
    public RadioGroup steeplechaseGroup;
    public String eventName;
    public ImageView arrowImage;
    public RadioButton steeplechaseInnerRadio;
    public double ditchRadius;
    public ImageView iconImage;
    public RadioButton steeplechaseOuterRadio;
    public double ditchOffset;
    public MainViewPager viewPager;
    public EditText poolHorzDistanceEdit;
    public double bendTolerance;
    public ArrayList entries;
    public EditText poolVertDistanceEdit;
    public String summaryText;
    public View mainPage;
    public EditText ditchRadiusEdit;
    public double startOffset;
    public View standardResultPage;
    public EditText ditchOffsetEdit;
    public String resultText;
    public View relayResultPage;
    public EditText customStartingDisEdit;
    public ArrayList eventList;
    public View graphPage;
    public RadioButton sprintRadio;
    public TreeAdapter treeAdapter;
    public View morePage;
    public RadioButton hurdleRadio;
    public double bendOffset;
    public RadioButton relayRadio;
    public double poolVertDistance;
    public LinearLayout inputContainer;
    public RadioButton middleDistanceRadio;
    public double hurdleSpacing;
    public TextView trackInfoText;
    public RadioButton longDistanceRadio;
    public double hurdleOffset;
    public TextView laneInfoText;
    public RadioButton steeplechaseRadio;
    public double bufferLength;
    public TextView lengthInfoText;
    public RadioButton customEventRadio;
    public double extendLength;
    public TableRow tableRow;
    public RadioButton allEventsRadio;
    public double customStartDistance;
    public TableRow laneRow;
    public ScrollView scrollView;
    public double relayZoneLength;
    public RadioGroup modeGroup;
    public LinearLayout resultContainer;
    public boolean customTrack;
    public TextView resultTitleText;
    public RadioButton customTrackRadio;
    public CheckBox showDetailsCheck;
    public EditText circumferenceInput;
    public EditText customEventEdit;
    public EditText angleInput;
    public TableRow customEventRow;
    public ArrayList results;
    public EditText radiusEdit;
    public TableRow relayDistanceRow;
    public EditText laneCountEdit;
    public TableRow steeplechaseRow;
    public HashMap resultMap;
    public EditText laneWidthEdit;
    public TableRow detailRow;
    public EditText firstLaneWidthEdit;
    public Button confirmButton;
    public EditText lastLaneWidthEdit;
    public TextView resultSummaryText;
    public int selectedPage;
    public EditText measureOffsetEdit;
    public ListView lvResultData;
    public double viewScale;
    public EditText edtFinishLineOffsetDis;
    public TextView emptyHintText;
    public double viewOffsetX;
    public RadioGroup bendStyleGroup;
    public double viewOffsetY;
    public RadioButton noBendRadio;
    public double touchStartX;
    public RadioButton singleBendRadio;
    public double touchStartY;
    public RadioButton doubleBendRadio;
    public Button backButton;
    public double lastTouchX;
    public EditText bendRadiusEdit;
    public LinearLayout graphContainer;
    public double lastTouchY;
    public RadioGroup roadSideGroup;
    public LinearLayout legendContainer;
    public double pinchDistance;
    public RadioButton noBufferRadio;
    public TextView graphTitleText;
    public double minScale;
    public RadioButton fiveMeterRadio;
    public LinearLayout moreContainer;
    public double maxScale;
    public RadioButton extraInputRadio;
    public TextView versionText;
    public double graphWidth;
    public EditText auxInput;
    public TextView helpText;
    public double graphHeight;
    public EditText edtStraightExtentLength;
    public TextView aboutText;
    public double graphCenterX;
    public RadioGroup barrierGroup;
    public double bestCost;
    public double graphCenterY;
    public TextView titleText;
    public RadioButton barrierStraightRadio;
    public double graphRotation;
    public TextView subtitleText;
    public RadioButton barrierArcRadio;
    // --- State ---
    public double trackRadius;
    public double graphMargin;
    public AlertDialog dialog = null;
    public TrackGraphViewBase trackGraphView = null;
    public TrackDrawView graphViewB = null;
    public DoubleBendTrackGraphView doubleBendGraph = null;
    /**
     * Also drives the digit count of the perimeter text when calcAccuracy2Radio is not checked.
     * Holds the calculation precision in decimal places (2, 3 or 9) once btnCalculateClick2 runs,
     * and is sent as CalcPrecision.
     */
    public int calcPrecision = 3;
    public final double DEFAULT_STEP = 0.05;
    /**
     * One radius per lane line: laneCount + 1 entries after each populate.
     */
    public final ArrayList measureRadii = new ArrayList<>();
    /**
     * Per line: radius plus runningLineOffset, laneCount + 1 entries.
     */
    public final ArrayList runningRadii = new ArrayList<>();
    public long lastBackPressTime = 0L;
    public boolean calculating = false;
    public boolean initialized = false;
    public int selectedEvent = -1;
    public HashMap eventResults = null;
    public int selectedLane = -1;
    public LinearLayout containerLayout;
    public View rootView2;
    public ImageView hintIcon;
    public TextView meTabText;
    public RadioButton modeRadio;

    public TextView infoText;
    public EditText rectWidthInput;

    // 各道的前伸数（按道序号取值）
    // 每条道起点在直道上的位置，找不到对应线段时为空
    /**
     * Either empty or laneCount entries, with entry 0 always 0.0.
     */
    public final ArrayList<Double> bendPositions = new ArrayList<>();
    public double curveOffset;
    public TrackGeometry trackGeometry;
    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public ImageView fourthImage;
    public ImageView fifthImage;
    public View contentView;
    public ArrayList resultItems;
    public LinearLayout contentLayout;
    public TextView firstLabel;
    public TextView secondLabel;
    public TextView thirdLabel;
    public RadioGroup radioGroup;
    public RadioButton standardTrackRadio;
    public CheckBox checkBox;
    public EditText firstInput;
    public EditText secondInput;
    public ArrayList recordList;
    public EditText thirdInput;
    public EditText fourthInput;
    public EditText fifthInput;
    public double firstExtra;
    public double secondExtra;
    public RadioButton checkedRadio;
    public double savedBendOffset;
    public double bendAngle;
    public boolean savedBarrierArcChecked;
    public TextView guideTitle;
    public boolean savedSteeplechaseFlag;
    public double savedCustomStartDistance;
    public double savedCustomCurvedStartingDis;
    public String customDistanceText;
    public double customCurvedStartingDis;
    public String customCurvedStartingDisText;
    public ImageView guideIcon;
    public double roadSideWidthCopy;
    public double baseRatio;
    public ArrayList dataItems;
    public View calcResultGraphView;
    public View anchorView;
    public double hurdleTailOffset;
    public double hurdleOffsetOne;
    public RadioButton calcAccuracy2Radio;
    public double hurdleOffsetTwo;
    public RadioButton middleZoneRadio;
    public boolean steeplechaseFlag;
    public CheckBox calcHurdle100CheckBox;
    public ArrayList trackEntries;
    public EditText middleRadiusInput;
    public EditText sideRadiusInput;
    public HashMap entryChecked;
    // 1 means the four-value input mode
    public int savedMode;
    public double savedTargetPerimeter;
    public double savedBestCost;
    public double savedTrackRadius;
    public RadioButton hasRoadSideRadio;
    public double savedCurveParamA;
    public double savedBendAngle;
    public double savedCurveOffset;
    public double savedLaneSpacing;
    public double savedLaneCount;
    public double savedBendTolerance;
    public RadioButton radioSignPositive;
    public double savedStartOffset;
    public RadioButton radioSignNegative;
    public double savedRelayZoneLength;
    public double savedPoolLocationType;
    public double savedHurdleOffsetTwo;
    public double savedHurdleOffsetOne;
    public RadioButton calcAccuracy1Radio;
    public double savedHurdleSpacing;
    public TextView paramTabText;
    public double savedHurdleTailOffset;
    /**
     * Gates refreshResultVisibility. While false, the result and detail layouts stay hidden.
     */
    public boolean resultShown;
    public ImageView iconImageSecond;
    public ImageView arrowIcon;
    public View rootView;
    public View inputPanel;
    public View resultPanel;
    public double hurdleOffsetThree;
    public double hurdleOffsetFour;
    public TextView distanceView;
    public CalcParamsBinding calcHelper;
    public RadioButton altModeRadio;
    public TextView moreTabText;
    public EditText steeplechaseRadiusEdit;
    public EditText steeplechaseCenterOffsetEdit;
    public EditText edtSteeplechaseBigRadius;
    public TextView infoView;
    public TableRow advancedRowOne;
    public EditText customStartingCurveDisEdit;
    public EditText customRoadSideEdit;
    public LinearLayout layoutResult;
    public LinearLayout layoutDetails;
    public RadioButton defaultModeRadio;
    public RadioButton poolLocation1Radio;
    public RadioButton poolLocation2Radio;
    public RadioButton poolLocation3Radio;
    public String extendAreaLengthText;
    public String finishLineOffsetText;
    public RadioButton displayAccuracy1Radio;
    public EditText secondaryInput;
    public HashMap requestParams;

    /**
     * These strings are the stored preference names; renaming one makes previously saved values
     * unreadable.
     */
    private static final String PREFS_NAME = "data";
    private static final String PREF_TRACK_TYPE = "TrackType";
    private static final String PREF_TOTAL_LENGTH = "TotalTrackLength";
    private static final String PREF_STRAIGHT_LENGTH = "StraightTrackLength";
    private static final String PREF_TRACK_RADIUS = "TrackRadius";
    private static final String PREF_SIDE_RADIUS = "TrackSideRadius";
    private static final String PREF_RECT_WIDTH = "TrackRectWidth";
    private static final String PREF_LANE_WIDTH = "LaneWidth";
    private static final String PREF_LANE_COUNT = "LaneCount";
    private static final String PREF_CUSTOM_START_DISE = "CustomStartingDis";
    private static final String PREF_CUSTOM_START_CURVE_DISE = "CustomStartingCurveDis";
    private static final String PREF_ROAD_SIDE_OPTION = "RoadSideOption";
    /**
     * Older boolean key, read only when RoadSideOption is absent.
     */
    private static final String PREF_OLD_HAS_ROAD_SIDE = "HasRoadSide";
    private static final String PREF_CUSTOM_ROAD_SIDE = "CustomRoadSide";
    private static final String PREF_REAR_EDGE_OPTION = "RearEdgeOption";
    private static final String PREF_POOL_SHAPE = "PoolLocationType";
    private static final String PREF_BARRIER_SHAPE = "SteeplechaseLaneType";
    private static final String PREF_POOL_SHAPE_DIR = "PoolShapeDir";
    private static final String PREF_POOL_VERT_DIS = "PoolVertDistance";
    private static final String PREF_POOL_HORZ_DIS = "PoolHorzDistance";
    private static final String PREF_BARRIER_RADIUS = "SteeplechaseRadius";
    private static final String PREF_BARRIER_OFFSET = "SteeplechaseCenterPtOffset";
    private static final String PREF_STRAIGHT_EXTEND_LENGTH = "StraightExtentLength";
    private static final String PREF_FINISH_LINE_DIS = "FinishLineOffsetDis";
    private static final String PREF_FINISH_LINE_DIR = "FinishOffsetDir";
    private static final String PREF_DISPLAY_ACCURACY = "DisplayAccuracy";
    private static final String PREF_CALC_ACCURACY = "CalcAccuracy";
    private static final String PREF_SCRATCH_LINE_DRAW_OPTION = "ScratchLineDrawOption";
    private static final String PREF_SHOW_MORE_SETTING = "ShowMoreSetting";
    private static final String PREF_CALC_HURDLE100 = "CalcHurdle100";
    private static final String PREF_FINISH_LINE_BUFFER_LENGTH = "FinishLineBufferLength";

    /**
     * Indices must match the order of the pages in viewPager.
     */
    private static final int PAGE_PARAMS = 0;
    private static final int PAGE_RESULT_DATA = 1;
    private static final int PAGE_RESULT_GRAPH = 2;
    private static final int PAGE_MORE = 3;
    private static final int PAGE_ME = 4;
    public RadioGroup steeplechaseLaneGroup;
    public RadioGroup poolShapeDirGroup;
    public RadioButton displayAccuracy0Radio;
    public RadioButton calcAccuracy0Radio;
    public RadioButton scratchLineDefaultRadio;
    public Button btnDimMode;
    public RadioGroup rearEdgeGroup;
    public RadioGroup finishOffsetGroup;
    public boolean advancedVisible;
    public TextView advancedToggleText;
    public double ex;
    public double ey;
    public int pendingTimesCardBuyId;
    // 购买后自动计算所用的计算编号
    public int pendingCalcId;

    private static final String DATA_KEY = "data";
    private static final int PRECISION_DIGITS = 3;

    private static final double CIRCUMFERENCE_TOLERANCE = 0.0005;
    private static final double STRAIGHT_LENGTH_TOLERANCE = 0.0005;

    private static final String DEFAULT_HINT_FOR_400M = "37.897(37.898)";

    private static final int TRACK_TYPE_PERIMETER = 0;
    private static final int TRACK_TYPE_COMPLETE = 1;
    public TextView straightLengthLabel;
    public double totalLength;
    public double maxArea;
    public UpdateChecker updateChecker;

    public TextView dataTabText, graphTabText;
    public ImageView paramTabIcon, dataTabIcon, graphTabIcon, moreTabIcon, meTabIcon;
    public LinearLayout llUserPhoneNo;
    public LinearLayout advancedPanel;

    public TableRow advancedRowTwo, advancedRowThree, advancedRowFour;

    // --- UI Components ---
    public RadioGroup optionGroup;
    public TableRow sideRadiusRow;

    public TextView tvFoundNewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        paramTabText = findViewById(R.id.menuCalcParams);
        dataTabText = findViewById(R.id.menuCalcResultData);
        graphTabText = findViewById(R.id.menuCalcResultGraph);
        moreTabText = findViewById(R.id.menuMore);
        meTabText = findViewById(R.id.menuMe);
        paramTabIcon = findViewById(R.id.menuImgCalcParams);
        dataTabIcon = findViewById(R.id.menuImgCalcResultData);
        graphTabIcon = findViewById(R.id.menuImgCalcResultGraph);
        moreTabIcon = findViewById(R.id.menuImgMore);
        meTabIcon = findViewById(R.id.menuImgMe);

        // 各页按 PAGE_PARAMS .. PAGE_ME 的顺序放入 viewPager
        LayoutInflater inflater = getLayoutInflater();
        rootView = inflater.inflate(R.layout.calc_params, null);
        View resultPage = inflater.inflate(R.layout.calc_result, null);
        View graphPage = inflater.inflate(R.layout.calc_result_graph, null);
        View morePage = inflater.inflate(R.layout.more, null);
        rootView2 = inflater.inflate(R.layout.settings_me, null);
        entries = new ArrayList();
        entries.add(rootView);
        entries.add(resultPage);
        entries.add(graphPage);
        entries.add(morePage);
        entries.add(rootView2);
        viewPager.setAdapter(new MainPagerAdapter(this));
        viewPager.addOnPageChangeListener(this);

        modeGroup = rootView.findViewById(R.id.rgTrackType);
        standardTrackRadio = rootView.findViewById(R.id.rbStandardTrack);
        checkedRadio = rootView.findViewById(R.id.rbDoubleBendTrack);
        circumferenceInput = rootView.findViewById(R.id.edtTotalTrackLength);
        middleRadiusInput = rootView.findViewById(R.id.edtTrackRadius);
        sideRadiusInput = rootView.findViewById(R.id.edtTrackSideRadius);
        rectWidthInput = rootView.findViewById(R.id.edtTrackRectWidth);
        angleInput = rootView.findViewById(R.id.edtStraightTrackLength);
        infoText = rootView.findViewById(R.id.tvTrackRadius);
        infoView = rootView.findViewById(R.id.tvTrackRadius2);
        straightLengthLabel = rootView.findViewById(R.id.tvStraightTrackLength);
        sideRadiusRow = rootView.findViewById(R.id.trTrackRadius2);
        tableRow = rootView.findViewById(R.id.trTrackRectWidth);
        calcHelper = new CalcParamsBinding(rootView);
        laneWidthEdit = rootView.findViewById(R.id.edtLaneWidth);
        laneCountEdit = rootView.findViewById(R.id.edtLaneCount);
        roadSideGroup = rootView.findViewById(R.id.rgRoadSide);
        hasRoadSideRadio = rootView.findViewById(R.id.rbHasRoadSide);
        noBufferRadio = rootView.findViewById(R.id.rbNoRoadSide);
        extraInputRadio = rootView.findViewById(R.id.rbCustomRoadSide);
        customRoadSideEdit = rootView.findViewById(R.id.edtCustomRoadSide);
        customStartingDisEdit = rootView.findViewById(R.id.edtCustomStartingDis);
        customStartingCurveDisEdit = rootView.findViewById(R.id.edtCustomStartingCurveDis);
        edtStraightExtentLength = rootView.findViewById(R.id.edtStraightExtentLength);
        edtFinishLineOffsetDis = rootView.findViewById(R.id.edtFinishLineOffsetDis);
        finishOffsetGroup = rootView.findViewById(R.id.rgFinishOffsetDir);
        altModeRadio = rootView.findViewById(R.id.rbFinishOffsetForward);
        defaultModeRadio = rootView.findViewById(R.id.rbFinishOffsetBackward);
        auxInput = rootView.findViewById(R.id.edtFinishLineBufferLength);
        advancedToggleText = rootView.findViewById(R.id.tvMoreSetting);
        advancedPanel = rootView.findViewById(R.id.llMoreSetting);
        advancedRowOne = rootView.findViewById(R.id.trRearEdgeOption);
        advancedRowTwo = rootView.findViewById(R.id.trScratchLineDrawOption);
        advancedRowThree = rootView.findViewById(R.id.trCalcAccuracy);
        advancedRowFour = rootView.findViewById(R.id.trDisplayAccuracy);
        rearEdgeGroup = rootView.findViewById(R.id.rgRearEdgeDis);
        radioSignPositive = rootView.findViewById(R.id.rbRearEdgeDis10);
        radioSignNegative = rootView.findViewById(R.id.rbRearEdgeDis20);
        fiveMeterRadio = rootView.findViewById(R.id.rbRearEdgeDis5);
        scratchLineDefaultRadio = rootView.findViewById(R.id.rbScratchLineDefaultDraw);
        middleZoneRadio = rootView.findViewById(R.id.rbScratchLineAlwaysDraw);
        noBendRadio = rootView.findViewById(R.id.rbScratchLineNoDraw);
        calcAccuracy0Radio = rootView.findViewById(R.id.rbCalcAccuracyCm);
        calcAccuracy1Radio = rootView.findViewById(R.id.rbCalcAccuracyMm);
        calcAccuracy2Radio = rootView.findViewById(R.id.rbCalcAccuracyNone);
        displayAccuracy0Radio = rootView.findViewById(R.id.rbDisplayAccuracyCm);
        displayAccuracy1Radio = rootView.findViewById(R.id.rbDisplayAccuracyMm);
        calcHurdle100CheckBox = rootView.findViewById(R.id.chkCalcHurdle100);
        laneRow = rootView.findViewById(R.id.trPoolLocationType);
        poolLocationGroup = rootView.findViewById(R.id.rgPoolLocationType);
        poolLocation1Radio = rootView.findViewById(R.id.rbPoolIsNone);
        poolLocation2Radio = rootView.findViewById(R.id.rbPoolIsInside);
        poolLocation3Radio = rootView.findViewById(R.id.rbPoolIsOutside);
        poolRow = rootView.findViewById(R.id.trPoolParams);
        steeplechaseLaneGroup = rootView.findViewById(R.id.rgSteeplechaseLaneType);
        barrierStraightRadio = rootView.findViewById(R.id.rbSteeplechaseLineType);
        barrierArcRadio = rootView.findViewById(R.id.rbSteeplechaseArcType);
        steeplechaseRadiusEdit = rootView.findViewById(R.id.edtSteeplechaseSmallRadius);
        steeplechaseCenterOffsetEdit = rootView.findViewById(R.id.edtSteeplechaseCenterPtOffset);
        edtSteeplechaseBigRadius = rootView.findViewById(R.id.edtSteeplechaseBigRadius);
        poolVertDistanceEdit = rootView.findViewById(R.id.edtPoolVertDistance);
        poolHorzDistanceEdit = rootView.findViewById(R.id.edtPoolHorzDistance);
        poolShapeDirGroup = rootView.findViewById(R.id.rgPoolShape);
        poolDirParallelRadio = rootView.findViewById(R.id.rbParallelToCenterLine);
        poolDirOppositeRadio = rootView.findViewById(R.id.rbVerticalToLane);
        confirmButton = rootView.findViewById(R.id.btnCalculate);
        scrollView = rootView.findViewById(R.id.svScrollView);

        containerLayout = resultPage.findViewById(R.id.headerLayout);
        lvResultData = resultPage.findViewById(R.id.lvResultData);
        emptyHintText = resultPage.findViewById(R.id.tvNoDataTips);
        layoutResult = resultPage.findViewById(R.id.llDiffParamsTip);
        layoutDetails = graphPage.findViewById(R.id.llDiffParamsTip);
        btnDimMode = graphPage.findViewById(R.id.btnDimMode);
        tvFoundNewVersion = morePage.findViewById(R.id.tvFoundNewVersion);
        titleText = rootView2.findViewById(R.id.tvUsername);
        llUserPhoneNo = rootView2.findViewById(R.id.llUserPhoneNo);
        subtitleText = rootView2.findViewById(R.id.tvUserPhoneNo);
        detailText = rootView2.findViewById(R.id.tvLicenseDueTime);

        // 两种跑道各一个划线图，计算时只显示其中一个
        ViewGroup graphViewLayout = graphPage.findViewById(R.id.graphViewLayout);
        graphViewB = new TrackDrawView(this);
        doubleBendGraph = new DoubleBendTrackGraphView(this);
        doubleBendGraph.setVisibility(View.GONE);
        graphViewLayout.addView(graphViewB);
        graphViewLayout.addView(doubleBendGraph);
        trackGraphView = graphViewB;

        resultItems = new ArrayList<>();
        trackEntries = new ArrayList();
        treeAdapter = new TreeAdapter(resultItems, inflater);
        lvResultData.setAdapter(treeAdapter);

        loadSettings();
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        entryChecked = new HashMap();
        for (EventType type : EventType.values()) {
            entryChecked.put(type, prefs.getBoolean(String.format("RaceType%d", type.value()), true));
        }
        for (TrackGraphViewBase graph : new TrackGraphViewBase[]{graphViewB, doubleBendGraph}) {
            graph.setDimMode(prefs.getInt("DimMode", graph.dimMode));
            graph.setDrawSizeDimensions(prefs.getBoolean("ShowTrackSizeDim", graph.getDrawSizeDimensions()));
            graph.setDrawRaceItemLabel(prefs.getBoolean("ShowRaceItemLabel", graph.getDrawRaceItemLabel()));
            graph.setDrawRelayZoneWithColor(prefs.getBoolean("ShowRelayZoneWithColor", graph.getDrawRelayZoneWithColor()));
        }

        // 监听在 loadSettings 之后注册，恢复的输入不会互相清空
        roadSideGroup.setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));
        poolLocationGroup.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
        steeplechaseLaneGroup.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));
        modeGroup.setOnCheckedChangeListener(new CheckedChangeHandler(this, 3));
        customRoadSideEdit.addTextChangedListener(new InputWatcher2(this, 0));
        circumferenceInput.addTextChangedListener(new InputWatcher2(this, 1));
        middleRadiusInput.addTextChangedListener(new InputWatcher2(this, 2));
        sideRadiusInput.addTextChangedListener(new InputWatcher2(this, 3));
        rectWidthInput.addTextChangedListener(new InputWatcher2(this, 4));
        angleInput.addTextChangedListener(new InputWatcher2(this, 5));
        laneWidthEdit.addTextChangedListener(new InputWatcher2(this, 6));
        for (EditText edit : new EditText[]{laneCountEdit, edtStraightExtentLength, edtFinishLineOffsetDis,
                customStartingDisEdit, customStartingCurveDisEdit, steeplechaseRadiusEdit,
                steeplechaseCenterOffsetEdit, edtSteeplechaseBigRadius, poolVertDistanceEdit, poolHorzDistanceEdit}) {
            edit.addTextChangedListener(new InputWatcher2(this, 7));
        }

        updateModeViews();
        updateExtraInputVisibility();
        updateConfirmButton();
        refreshHintsSafely();
        updateTabColors();
        updateChecker = new UpdateChecker(this, true);
        // Runs the same upgrade check as the more page's button, with a null view because no view
        // was clicked: it only shows the "有新版本" label.
        onBtnDetectUpgradeClick(null);
    }

    public static String getSummary() {
        return app.AppState.summary();
    }

    // 计算两点连线的方向角，按 orientation 旋转后规范到 [0, 2π)
    public static double computeAngle(Point2D from, Point2D to, int orientation) {
        // The vector runs from to towards from. Example: from (0,1) and to (0,0) give atan2 = π/2.
        // Orientation 0 turns that into π, orientations 1 and 2 into 0, and orientation 3 into -π,
        // which the loop below lifts to π.
        double dx = from.getXCoord() - to.getXCoord();
        double dy = from.getYCoord() - to.getYCoord();
        double length = Math.sqrt(dy * dy + dx * dx);
        double angle = 0.0;
        // Points closer than 1e-5 return 0 with no rotation. An orientation outside 0 to 3 keeps
        // the raw atan2 value, only normalised.
        if (length >= 1e-05) {
            angle = Math.atan2(dy, dx);
            if (orientation != 0) {
                if (orientation != 1) {
                    if (orientation != 2) {
                        if (orientation == 3) {
                            angle = -1.5707963267948966 - angle;
                        }
                    } else {
                        angle -= 1.5707963267948966;
                    }
                } else {
                    angle = 1.5707963267948966 - angle;
                }
            } else {
                // Subtracting -π/2 adds a quarter turn.
                angle -= -1.5707963267948966;
            }
            // atan2 lies in [-π, π] and every rotation above leaves the value within [-3π/2,
            // 3π/2], so each loop runs at most once.
            for (; angle < 0.0; angle += 6.283185307179586) {}
            for (; angle >= 6.283185307179586; angle -= 6.283185307179586) {}
        }
        return angle;
    }

    // 按距离、半径和宽度计算圆内的部分面积
    public static double segmentArea(double distance, double radius, double width) {
        double distanceSquared = distance * distance;
        double halfChord = Math.sqrt(radius * radius - distanceSquared);
        // A width past the half chord would leave the circle, so it is cut back to it. A distance
        // larger than the radius makes halfChord NaN, so this clamp is skipped and the general
        // branch runs on the unclamped width.
        if (width > halfChord) {
            width = halfChord;
        }
        double area;
        // At the full half chord the area is the sector of angle asin(w/r) less the right triangle
        // with legs distance and width.
        if (width == halfChord) {
            area = Math.asin(width / radius) * radius * radius / 2.0 - width * distance / 2.0;
        } else {
            Math.asin(width / Math.sqrt(width * width + distanceSquared));
            double angle = Math.asin(width / radius);
            double offset = Math.tan(angle) * distance;
            area = (Math.cos(angle) * radius - distance) * (width - offset) / 2.0 + (angle * radius * radius / 2.0 - offset * distance / 2.0);
        }
        return area;
    }

    public static double multiplyByPi(double value) {
        return value * 3.141592653589793;
    }

    // 计算指定距离接力项目的起跑点及各接力区前后沿，场地不适合时返回 null
    public final CourseLayout computeRelay(double raceLength, String name, double zoneLength, CalcResult resultNode) {
        // The start node is added first so that it heads the result tree, but it is filled only
        // after every zone passes. Each failure path clears it along with the other children.
        CalcResult startNode = resultNode.addChild(name.concat(" \u8d77\u8dd1\u70b9"));
        double startDistance = raceLength - startOffset;
        CourseLayout event = new CourseLayout(name, name, raceLength, RaceType.PARTIAL_TRACK_RACE);
        ArrayList runningPositions = new ArrayList<>();
        double lapRemainder = startDistance;
        // This reduces startDistance modulo the lap by repeated subtraction, so lapLength must be
        // positive or the loop never ends. Example: 1600 - 5 = 1595 on a 400 m lap leaves 395.
        while (true) {
            double lap = this.bestCost;
            if (!(lapRemainder >= lap)) {
                break;
            }
            lapRemainder -= lap;
        }
        double straight = this.trackRadius;
        TrackPosition runningStart;
        TrackPosition measureStart;
        // A remainder past the straight but within straightExtension puts the start on the
        // straight's extension. It is marked as segment 4 with a negative offset. Any other
        // remainder is located on the running line and projected onto the measure line.
        if (lapRemainder > straight && MathUtils.isLessOrEqual(lapRemainder, straight + bendTolerance)) {
            runningStart = new TrackPosition();
            runningStart.radius = getAngleDegrees(0);
            runningStart.angle = startDistance;
            runningStart.type = 4;
            runningStart.offset = this.trackRadius - lapRemainder;
            measureStart = runningStart.clone();
            measureStart.radius = curveParamA;
        } else {
            runningStart = locateOnTrack(getAngleDegrees(0), -lapRemainder);
            measureStart = advancePosition(runningStart, curveParamA);
        }
        int startSegment = measureStart.type;
        // Segments 0 and 3 map to the first bend end, and all others to the second.
        if (startSegment != 0 && startSegment != 3) {
            event.state = BendEnd.SECOND_BEND_END;
        } else {
            event.state = BendEnd.FIRST_BEND_END;
        }
        BendEnd startLocation = event.state;
        BendEnd firstBendEnd = BendEnd.FIRST_BEND_END;
        double lineDistance;
        if (startLocation == firstBendEnd) {
            lineDistance = bendLength(0) + lapRemainder;
        } else {
            lineDistance = lapRemainder - this.trackRadius;
        }
        double lap = this.bestCost;
        // There is one correction each way, so a value more than a lap out of range is not fully
        // reduced.
        if (lineDistance > lap) {
            lineDistance -= lap;
        }
        if (lineDistance < 0.0) {
            lineDistance += lap;
        }
        // A start on the extension swaps the reference end and moves lineDistance by half a lap.
        // The result is not wrapped again, so it can exceed one lap.
        if (measureStart.type == 4) {
            if (event.state == firstBendEnd) {
                event.state = BendEnd.SECOND_BEND_END;
            } else {
                event.state = firstBendEnd;
            }
            lineDistance += lap / 2.0;
        }
        // startPositions and runningPositions are filled in lane order, so index i is lane i. The
        // zone loops read runningPositions by that index.
        ArrayList startPositions = event.distances;
        startPositions.add(measureStart);
        runningPositions.add(runningStart);
        int onExtension = measureStart.type == 4 ? 1 : 0;
        int lane = 1;
        int lastLane;
        ArrayList staggers;
        // Lanes 1 to laneCount-1 are placed here, and laneStaggers needs an entry for each of
        // them.
        while (true) {
            lastLane = laneCount;
            staggers = this.bendPositions;
            if (lane >= lastLane) {
                break;
            }
            // Each lane starts earlier by its stagger and by how much longer its lap is than lane
            // index 0's.
            double lengthDiff = laneLength(lane) - laneLength(0);
            double laneDistance = (event.state == BendEnd.FIRST_BEND_END
                    ? lineDistance - ((Double) staggers.get(lane)).doubleValue() - bendLength(lane)
                    : lineDistance - ((Double) staggers.get(lane)).doubleValue() + this.trackRadius) - lengthDiff;
            TrackPosition runningPos;
            // Other lanes may sit on the extension only when lane 0 did. Their measure radius is
            // then measureRadius plus one laneWidth per lane, not measureLineRadius.
            if (onExtension != 0) {
                double straightLimit = this.trackRadius;
                if (laneDistance > straightLimit && MathUtils.isLessOrEqual(laneDistance, straightLimit + bendTolerance)) {
                    TrackPosition measurePos = new TrackPosition();
                    double baseRadius = curveParamA;
                    measurePos.radius = laneSpacing * lane + baseRadius;
                    measurePos.angle = laneDistance;
                    measurePos.type = 4;
                    measurePos.offset = this.trackRadius - laneDistance;
                    startPositions.add(measurePos);
                    TrackPosition runningCopy = measurePos.clone();
                    runningCopy.radius = getAngleDegrees(lane);
                    runningPositions.add(runningCopy);
                } else {
                    runningPos = locateOnTrack(getAngleDegrees(lane), -laneDistance);
                    startPositions.add(advancePosition(runningPos, getLength(lane)));
                    runningPositions.add(runningPos);
                }
            } else {
                runningPos = locateOnTrack(getAngleDegrees(lane), -laneDistance);
                startPositions.add(advancePosition(runningPos, getLength(lane)));
                runningPositions.add(runningPos);
            }
            lane++;
        }
        // The last lane's start is read at index laneCount - 1, so laneCount must be at least 1.
        lastLane--;
        TrackPosition lastStart = (TrackPosition) startPositions.get(lastLane);
        int firstSegment = measureStart.type;
        int lastSegment = lastStart.type;
        int fits;
        // The starts fit in three cases: the first and last lane share a segment; the first is on
        // the extension and the last on segment 3 or 0; or the first is on an odd segment and the
        // last on the next one. For example, 3 then 0 fits because (3 + 1) % 4 = 0.
        if (firstSegment != lastSegment) {
            if (firstSegment == 4 && (lastSegment == 3 || lastSegment == 0)) {
                fits = 1;
            } else {
                fits = 0;
            }
            if (fits == 0 && firstSegment % 2 == 1 && (firstSegment + 1) % 4 == lastSegment) {
                fits = 1;
            }
        } else {
            fits = 1;
        }
        // zoneBase is one lap past lineDistance, and the zone edges below are compared against it.
        double zoneBase = lineDistance + this.bestCost;
        ((Double) staggers.get(laneCount - 1)).doubleValue();
        // The event needs straightLength + zoneBase to stay at least 3 m short of the start
        // distance, and the segment check above must also pass. Example: lineDistance 100, lap 400
        // and straight 85 give 585, under 1600 - 3.
        int usable = this.trackRadius + zoneBase > startDistance - 3.0 ? 0 : fits;
        ArrayList children = resultNode.children;
        if (usable == 0) {
            resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                    " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
            children.clear();
            // The float components 0.5, 0 and 0 give a half-intensity red that marks the dropped
            // event.
            resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
            return null;
        }
        for (int zone = 1; zone < 4; zone++) {
            String zoneName = androidx.activity.e_2.k("\u7b2c",
                    zone != 1 ? zone != 2 ? zone != 3 ? String.valueOf(zone) : "\u4e09" : "\u4e8c" : "\u4e00",
                    "\u63a5\u529b\u533a");
            String fullName = androidx.activity.e_2.j(name, zoneName);
            ArrayList groups = new ArrayList<>();
            ArrayList extraPositions = new ArrayList<>();
            // Exchange marks sit at each quarter of the race, so 1600 gives 400, 800 and 1200.
            // With zoneLength 20, the first zone runs from 380 to 410.
            double zoneMark = raceLength / 4 * zone;
            // The front edge extends at most 10 m past the mark, however long zoneLength is.
            double frontLength = Math.min(zoneLength, 10.0);
            double zoneRear = zoneMark - zoneLength;
            int coversAllLanes;
            // A zone covers all lanes only when both edges are at or before zoneBase. It covers
            // the first lane alone only when both edges are at or past half the straight beyond
            // zoneBase. An edge on the wrong side of either limit clears that flag.
            if (zoneRear > zoneBase) {
                coversAllLanes = 0;
            } else {
                coversAllLanes = 1;
            }
            double straightMiddle = this.trackRadius / 2.0 + zoneBase;
            int coversFirstLane;
            if (zoneRear < straightMiddle) {
                coversFirstLane = 0;
            } else {
                coversFirstLane = 1;
            }
            double zoneFront = zoneMark + frontLength;
            if (zoneFront > zoneBase) {
                coversAllLanes = 0;
            }
            if (zoneFront < straightMiddle) {
                coversFirstLane = 0;
            }
            // Zone 1 must cover all lanes, and any later zone must cover at least the first lane,
            // or the whole event is dropped.
            if (zone == 1 && coversAllLanes == 0) {
                resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                        " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
                children.clear();
                resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
            if (coversAllLanes == 0 && coversFirstLane == 0) {
                resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                        " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
                children.clear();
                resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
            RacePart rearGroup = new RacePart(name + " " + zoneName + " \u540e\u6cbf", name + zoneName + "\u540e\u6cbf");
            ArrayList rearPositions = rearGroup.items;
            // Each edge advances that lane's running start by the zone distance and projects the
            // result onto the lane's measure line.
            if (coversAllLanes != 0) {
                for (int laneIndex = 0; laneIndex < laneCount; laneIndex++) {
                    rearPositions.add(advancePosition(advanceByLength((TrackPosition) runningPositions.get(laneIndex), zoneRear), getLength(laneIndex)));
                }
            } else if (coversFirstLane != 0) {
                rearPositions.add(advancePosition(advanceByLength((TrackPosition) runningPositions.get(0), zoneRear), getLength(0)));
            }
            groups.add(rearGroup);
            assignLanesAndDescribe(rearPositions, resultNode.addChild(name + " " + zoneName + " \u540e\u6cbf"));
            RacePart frontGroup = new RacePart(name + " " + zoneName + " \u524d\u6cbf", name + zoneName + "\u524d\u6cbf");
            ArrayList frontPositions = frontGroup.items;
            if (coversAllLanes != 0) {
                for (int laneIndex = 0; laneIndex < laneCount; laneIndex++) {
                    frontPositions.add(advancePosition(advanceByLength((TrackPosition) runningPositions.get(laneIndex), zoneFront), getLength(laneIndex)));
                }
            } else if (coversFirstLane != 0) {
                frontPositions.add(advancePosition(advanceByLength((TrackPosition) runningPositions.get(0), zoneFront), getLength(0)));
            }
            groups.add(frontGroup);
            assignLanesAndDescribe(frontPositions, resultNode.addChild(name + " " + zoneName + " \u524d\u6cbf"));
            ArrayList zones = event.zones;
            RacePart zoneGroup = new RacePart(zoneName, fullName);
            for (RacePart group : (ArrayList<RacePart>) groups) {
                zoneGroup.children.add(group.clone());
            }
            for (TrackPosition position : (ArrayList<TrackPosition>) extraPositions) {
                TrackPosition copy = position.clone();
                zoneGroup.items.add(copy);
            }
            zones.add(zoneGroup);
        }
        // Start marks are written only now, after every zone has passed its checks.
        assignLanesAndDescribe(startPositions, startNode);
        return event;
    }

    // 计算 4x100 米接力的起跑点及各接力区前后沿，场地不适合时返回 null
    public final CourseLayout computeRelay4x100(double zoneLength, CalcResult resultNode) {
        CalcResult startNode = resultNode.addChild("4x100\u7c73 \u8d77\u8dd1\u70b9");
        // This follows the same steps as computeRelay with the race fixed at 400 m. Differences
        // are noted where they occur.
        double startDistance = 400.0 - startOffset;
        CourseLayout event = new CourseLayout("4x100\u7c73", "4x100\u7c73", 400.0, RaceType.PARTIAL_TRACK_RACE);
        ArrayList runningPositions = new ArrayList<>();
        double lapRemainder = startDistance;
        while (true) {
            double lap = this.bestCost;
            if (!(lapRemainder >= lap)) {
                break;
            }
            lapRemainder -= lap;
        }
        double straight = this.trackRadius;
        TrackPosition runningStart;
        TrackPosition measureStart;
        if (lapRemainder > straight && MathUtils.isLessOrEqual(lapRemainder, straight + bendTolerance)) {
            runningStart = new TrackPosition();
            runningStart.radius = getAngleDegrees(0);
            runningStart.angle = startDistance;
            runningStart.type = 4;
            runningStart.offset = this.trackRadius - lapRemainder;
            measureStart = runningStart.clone();
            measureStart.radius = curveParamA;
        } else {
            runningStart = locateOnTrack(getAngleDegrees(0), -lapRemainder);
            measureStart = advancePosition(runningStart, curveParamA);
        }
        int startSegment = measureStart.type;
        // Here segments 0 and 3 map to the second bend end, the reverse of computeRelay.
        if (startSegment != 0 && startSegment != 3) {
            event.state = BendEnd.FIRST_BEND_END;
        } else {
            event.state = BendEnd.SECOND_BEND_END;
        }
        BendEnd startLocation = event.state;
        BendEnd firstBendEnd = BendEnd.FIRST_BEND_END;
        double lineDistance;
        if (startLocation == firstBendEnd) {
            lineDistance = bendLength(0) + lapRemainder;
        } else {
            lineDistance = lapRemainder - this.trackRadius;
        }
        double lap = this.bestCost;
        if (lineDistance > lap) {
            lineDistance -= lap;
        }
        if (lineDistance < 0.0) {
            lineDistance += lap;
        }
        if (measureStart.type == 4) {
            if (event.state == firstBendEnd) {
                event.state = BendEnd.SECOND_BEND_END;
            } else {
                event.state = firstBendEnd;
            }
            lineDistance += lap / 2.0;
        }
        ArrayList startPositions = event.distances;
        startPositions.add(measureStart);
        runningPositions.add(runningStart);
        int onExtension;
        if (measureStart.type == 4) {
            onExtension = 1;
        } else {
            onExtension = 0;
        }
        int lane = 1;
        int lastLane;
        while (true) {
            lastLane = laneCount;
            if (lane >= lastLane) {
                break;
            }
            BendEnd location = event.state;
            BendEnd firstBend = BendEnd.FIRST_BEND_END;
            ArrayList staggers = this.bendPositions;
            double laneDistance;
            // Only the first-bend-end case subtracts a length difference, and it uses bend lengths
            // rather than lap lengths. The straight case uses the stagger alone.
            if (location == firstBend) {
                double bendDiff = bendLength(lane) - bendLength(0);
                laneDistance = lineDistance - (Double) staggers.get(lane) - bendLength(lane) - bendDiff;
            } else {
                double shifted = lineDistance - (Double) staggers.get(lane);
                laneDistance = this.trackRadius + shifted;
            }
            TrackPosition runningPos;
            if (onExtension != 0) {
                double straightLimit = this.trackRadius;
                if (laneDistance > straightLimit && MathUtils.isLessOrEqual(laneDistance, straightLimit + bendTolerance)) {
                    TrackPosition measurePos = new TrackPosition();
                    double baseRadius = curveParamA;
                    measurePos.radius = laneSpacing * lane + baseRadius;
                    measurePos.angle = laneDistance;
                    measurePos.type = 4;
                    measurePos.offset = this.trackRadius - laneDistance;
                    startPositions.add(measurePos);
                    TrackPosition runningCopy = measurePos.clone();
                    runningCopy.radius = getAngleDegrees(lane);
                    runningPositions.add(runningCopy);
                } else {
                    runningPos = locateOnTrack(getAngleDegrees(lane), -laneDistance);
                    startPositions.add(advancePosition(runningPos, getLength(lane)));
                    runningPositions.add(runningPos);
                }
            } else {
                runningPos = locateOnTrack(getAngleDegrees(lane), -laneDistance);
                startPositions.add(advancePosition(runningPos, getLength(lane)));
                runningPositions.add(runningPos);
            }
            lane++;
        }
        lastLane--;
        TrackPosition lastStart = (TrackPosition) startPositions.get(lastLane);
        int firstSegment = measureStart.type;
        int lastSegment = lastStart.type;
        int fits;
        if (firstSegment != lastSegment) {
            if (firstSegment == 4 && (lastSegment == 3 || lastSegment == 0)) {
                fits = 1;
            } else {
                fits = 0;
            }
            if (fits == 0 && firstSegment % 2 == 1 && (firstSegment + 1) % 4 == lastSegment) {
                fits = 1;
            }
        } else {
            fits = 1;
        }
        // The 3 m margin is checked against lineDistance itself, with no extra lap added.
        int usable = lineDistance + this.trackRadius > startDistance - 3.0 ? 0 : fits;
        ArrayList children = resultNode.children;
        if (usable == 0) {
            resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                    " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
            children.clear();
            resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
            return null;
        }
        for (int zone = 1; zone < 4; zone++) {
            String zoneName = androidx.activity.e_2.k("\u7b2c",
                    zone != 1 ? zone != 2 ? zone != 3 ? String.valueOf(zone) : "\u4e09" : "\u4e8c" : "\u4e00",
                    "\u63a5\u529b\u533a");
            String fullName = androidx.activity.e_2.j("4x100\u7c73", zoneName);
            ArrayList groups = new ArrayList<>();
            ArrayList extraPositions = new ArrayList<>();
            // Marks sit at 100, 200 and 300 m. With zoneLength 20, the first zone runs from 80 to
            // 110.
            double zoneMark = 400.0 / 4 * zone;
            double frontLength = Math.min(zoneLength, 10.0);
            double zoneRear = zoneMark - zoneLength;
            int coversAllLanes;
            // Both coverage limits are measured from lineDistance, not from one lap beyond it.
            if (zoneRear > lineDistance) {
                coversAllLanes = 0;
            } else {
                coversAllLanes = 1;
            }
            double straightMiddle = this.trackRadius / 2.0 + lineDistance;
            int coversFirstLane;
            if (zoneRear < straightMiddle) {
                coversFirstLane = 0;
            } else {
                coversFirstLane = 1;
            }
            double zoneFront = zoneMark + frontLength;
            if (zoneFront > lineDistance) {
                coversAllLanes = 0;
            }
            if (zoneFront < straightMiddle) {
                coversFirstLane = 0;
            }
            if (zone == 1 && coversAllLanes == 0) {
                resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                        " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
                children.clear();
                resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
            if (coversAllLanes == 0 && coversFirstLane == 0) {
                resultNode.title = androidx.activity.e_2.m(new StringBuilder(), resultNode.title,
                        " - \u573a\u5730\u53ef\u80fd\u4e0d\u9002\u5408\u6b64\u9879\u76ee\uff0c\u6682\u4e0d\u8ba1\u7b97");
                children.clear();
                resultNode.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
            RacePart rearGroup = new RacePart(androidx.activity.e_2.k("4x100\u7c73 ", zoneName, " \u540e\u6cbf"),
                    androidx.activity.e_2.k("4x100\u7c73", zoneName, "\u540e\u6cbf"));
            ArrayList rearPositions = rearGroup.items;
            if (coversAllLanes != 0) {
                for (int laneIndex = 0; laneIndex < laneCount; laneIndex++) {
                    rearPositions.add(advancePosition(advanceByLength((TrackPosition) runningPositions.get(laneIndex), zoneRear), getLength(laneIndex)));
                }
            } else if (coversFirstLane != 0) {
                rearPositions.add(advancePosition(advanceByLength((TrackPosition) runningPositions.get(0), zoneRear), getLength(0)));
            }
            groups.add(rearGroup);
            assignLanesAndDescribe(rearPositions, resultNode.addChild("4x100\u7c73 " + zoneName + " \u540e\u6cbf"));
            RacePart frontGroup = new RacePart(androidx.activity.e_2.k("4x100\u7c73 ", zoneName, " \u524d\u6cbf"),
                    androidx.activity.e_2.k("4x100\u7c73", zoneName, "\u524d\u6cbf"));
            ArrayList frontPositions = frontGroup.items;
            if (coversAllLanes != 0) {
                for (int laneIndex = 0; laneIndex < laneCount; laneIndex++) {
                    frontPositions.add(advancePosition(advanceByLength((TrackPosition) runningPositions.get(laneIndex), zoneFront), getLength(laneIndex)));
                }
            } else if (coversFirstLane != 0) {
                frontPositions.add(advancePosition(advanceByLength((TrackPosition) runningPositions.get(0), zoneFront), getLength(0)));
            }
            groups.add(frontGroup);
            assignLanesAndDescribe(frontPositions, resultNode.addChild("4x100\u7c73 " + zoneName + " \u524d\u6cbf"));
            ArrayList zones = event.zones;
            RacePart zoneGroup = new RacePart(zoneName, fullName);
            for (RacePart group : (ArrayList<RacePart>) groups) {
                zoneGroup.children.add(group.clone());
            }
            for (TrackPosition position : (ArrayList<TrackPosition>) extraPositions) {
                TrackPosition copy = position.clone();
                zoneGroup.items.add(copy);
            }
            zones.add(zoneGroup);
        }
        assignLanesAndDescribe(startPositions, startNode);
        return event;
    }

    /** 构建部分跑道项目并输出 */
    public final CourseLayout buildPartialTrack(double dist, String name, double splitDist, CalcResult calcResultRoot) {
        // Created before any check. A later rejection clears it along with the other children.
        CalcResult calcResult = calcResultRoot.addChild(name.concat(" 起跑点"));
        final double inTrackDist = dist - startOffset; // 减去起跑偏移后的有效距离
        final CourseLayout event = new CourseLayout(name, name, dist, RaceType.PARTIAL_TRACK_RACE); // 创建内部项目记录
        TrackPosition startPos, finishPos;
        ArrayList<TrackPosition> startArrayList = new ArrayList<>();
        TrackPosition trackPosition, tmpPos;

        // 将有效距离映射到周长范围内
        double residualDist = inTrackDist;
        // Reduces a positive distance to [0, totalLength). With totalLength 400, 800 becomes 0. A
        // negative distance is left unchanged.
        while (residualDist >= bestCost) {
            residualDist -= bestCost;
        }
        // 起点落在弯道半径的容差范围内
        if (residualDist > trackRadius && MathUtils.isLessOrEqual(residualDist, trackRadius + bendTolerance)) {
            trackPosition = new TrackPosition();
            trackPosition.radius = getAngleDegrees(0);
            trackPosition.angle = inTrackDist;
            trackPosition.type = 4;
            trackPosition.offset = trackRadius - residualDist;
            // startPos gets curveParamA as radius, while trackPosition keeps getAngleDegrees(0)
            // for the zone calculations.
            startPos = trackPosition.clone();
            startPos.radius = curveParamA;
        } else {
            trackPosition = trackGeometry.moveAlong(getAngleDegrees(0), -residualDist);
            startPos = trackGeometry.withLength(trackPosition, getLength(0));
        }

        if (startPos.type == 0 || startPos.type == 3) {
            event.state = BendEnd.FIRST_BEND_END;
        } else {
            event.state = BendEnd.SECOND_BEND_END;
        }

        // 记录1道的弯道进入/剩余位置，用于后续计算
        double track1_re;
        // For FIRST_BEND_END, lane 1's arc length is added to the residual distance. Otherwise
        // trackRadius is subtracted from it.
        if (event.state == BendEnd.FIRST_BEND_END) {
            track1_re = trackGeometry.arcLength(getAngleDegrees(0)) + residualDist;
        } else {
            track1_re = residualDist - trackRadius;
        }
        // 第一道在跑道上的相对位置
        if (track1_re > bestCost) {
            track1_re -= bestCost;
        }
        if (track1_re < 0) {
            track1_re += bestCost;
        }
        // 起点在弯道上时换到另一个弯道末端，并偏移半圈
        if (startPos.type == 4) {
            if (event.state == BendEnd.FIRST_BEND_END) {
                event.state = BendEnd.SECOND_BEND_END;
            } else {
                event.state = BendEnd.FIRST_BEND_END;
            }
            // Starting on the bend moves the break to the other bend end, half a lap on. For
            // totalLength 400 that adds 200.
            track1_re += bestCost / 2;
        }

        // 记录项目信息
        event.distances.add(startPos);
        // startArrayList keeps each lane's position before withLength, with index i matching lane
        // i. The zone edges below are advanced from these.
        startArrayList.add(trackPosition);

        // 计算第 2 到 laneCount 道 (内道到外道)
        boolean adj = startPos.type == 4;

        // Lanes 2 to laneCount. bendPositions must hold at least laneCount entries.
        for (int i = 1; i < laneCount; i++) {
            double delta = laneLength(i) - laneLength(0);
            double trackN_re;
            if (event.state == BendEnd.FIRST_BEND_END) {
                trackN_re = track1_re - bendPositions.get(i) - trackGeometry.arcLength(getAngleDegrees(i));
            } else {
                trackN_re = track1_re - bendPositions.get(i) + trackRadius;
            }

            // Lane i's point, less the span difference between lane i and lane 1.
            delta = trackN_re - delta;
            TrackPosition tp;
            // A lane is checked against the tolerance window only when lane 1 itself started
            // inside it.
            if (adj && delta > trackRadius && MathUtils.isLessOrEqual(delta, trackRadius + bendTolerance)) {
                tp = new TrackPosition();
                tp.radius = laneSpacing * i + curveOffset / 2.0;
                tp.angle = delta;
                tp.type = 4;
                tp.offset = trackRadius - delta;
                event.distances.add(tp);

                // The entry already added to distances keeps the radius set above. The copy stored
                // for zone calculations takes the lane's getAngleDegrees value.
                tp = tp.clone();
                tp.radius = getAngleDegrees(i);
                startArrayList.add(tp);
            } else {
                trackPosition = trackGeometry.moveAlong(getAngleDegrees(i), -delta);
                event.distances.add(trackGeometry.withLength(trackPosition, getLength(i)));
                startArrayList.add(trackPosition);
            }
        }

        // 第一道与最外道的位置类型不相容时，场地不适合此项目
        finishPos = (TrackPosition) event.distances.get(laneCount - 1);
        // Lane 1 and the outermost lane may differ only in allowed pairs: start 4 with finish 0 or
        // 3, or an odd start with finish (start+1)%4. For example 1 with 2, or 3 with 0. Any other
        // mismatch stops the calculation.
        if (startPos.type != finishPos.type) {
            if (!((startPos.type == 4 && (finishPos.type == 3 || finishPos.type == 0))
                    || (startPos.type % 2 == 1 && ((startPos.type + 1) % 4) == finishPos.type))) {
                // On failure, mark the root title, drop every child already added (including the
                // start node), colour it dark red and return null, so callers must handle null.
                calcResultRoot.title = calcResultRoot.title + " - 场地可能不适合此项目，暂不计算";
                calcResultRoot.children.clear();
                calcResultRoot.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
        }
        // Shifted up one lap so it compares with zone distances measured from the start, which
        // exceed a lap for later zones.
        final double R_start = track1_re + bestCost;
        final double G_point = bendPositions.get(laneCount - 1);
        // 开始分析接力区
        for (int interval = 1; interval < 4; interval++) {
            String zoneName = "第" + (interval == 1 ? "一" : (interval == 2 ? "二" : (interval == 3 ? "三" : String.valueOf(interval)))) + "接力区";
            String fullZoneTitle = name + zoneName;
            ArrayList<RacePart> raceParts = new ArrayList<>();
            ArrayList<TrackPosition> passPoints = new ArrayList<>();

            // 计算接力区相对于起跑的位置
            final double C_point = interval * (dist / 4);

            // The front edge never reaches more than 10 past the handover point. splitDist 20
            // gives a zone from C-20 to C+10, and splitDist 5 gives C-5 to C+5.
            double leftZoneLen = Math.min(splitDist, 10.0);
            double zoneA_re = C_point - splitDist; // 后沿点相对于起跑的距离
            double zoneF_re = C_point + leftZoneLen; // 前沿点相对于起跑的距离
            // A zone is outer only if both edges are at or before R_start. It is inner only if
            // both are at or beyond R_start + trackRadius/2. A zone straddling either limit is
            // neither and fails below.
            boolean isA_outer = !(zoneA_re > R_start);
            boolean isA_inner = !(zoneA_re < R_start + trackRadius / 2);
            if (zoneF_re > R_start) {
                isA_outer = false;
            }
            if (zoneF_re < R_start + trackRadius / 2) {
                isA_inner = false;
            }
            // The first handover zone must lie wholly in the outer region, or the event is
            // rejected.
            if (interval == 1 && !isA_outer) {
                calcResultRoot.title = calcResultRoot.title + " - 场地可能不适合此项目，暂不计算";
                calcResultRoot.children.clear();
                calcResultRoot.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }

            // 约束逻辑校验
            if (isA_outer || isA_inner) {
                // 后沿
                RacePart racePart = new RacePart(
                        name + ' ' + zoneName + ' ' + "后沿", name + zoneName + "后沿");
                ArrayList<TrackPosition> trackPositions = racePart.items;
                if (isA_outer) {
                    for (int i = 0; i < laneCount; i++) {
                        tmpPos = advanceByGeometry(startArrayList.get(i), zoneA_re);
                        trackPositions.add(trackGeometry.withLength(tmpPos, getLength(i)));
                    }
                } else if (isA_inner) {
                    tmpPos = advanceByGeometry(startArrayList.get(0), zoneA_re);
                    trackPositions.add(trackGeometry.withLength(tmpPos, getLength(0)));
                }
                raceParts.add(racePart);
                assignLanesAndDescribeWithCalc(trackPositions, calcResultRoot.addChild(
                        name + ' ' + zoneName + ' ' + "后沿"));

                // 前沿
                racePart = new RacePart(
                        name + ' ' + zoneName + ' ' + "前沿", name + zoneName + "前沿");
                trackPositions = racePart.items;
                if (isA_outer) {
                    for (int i = 0; i < laneCount; i++) {
                        tmpPos = advanceByGeometry(startArrayList.get(i), zoneF_re);
                        trackPositions.add(trackGeometry.withLength(tmpPos, getLength(i)));
                    }
                } else if (isA_inner) {
                    tmpPos = advanceByGeometry(startArrayList.get(0), zoneF_re);
                    trackPositions.add(trackGeometry.withLength(tmpPos, getLength(0)));
                }
                raceParts.add(racePart);
                assignLanesAndDescribeWithCalc(trackPositions, calcResultRoot.addChild(
                        name + ' ' + zoneName + ' ' + "前沿"));

                RacePart zonePart = new RacePart(zoneName, fullZoneTitle);
                for (RacePart part : raceParts) {
                    zonePart.children.add(part.clone());
                }
                for (TrackPosition pos : passPoints) {
                    TrackPosition copy = pos.clone();
                    zonePart.items.add(copy);
                }
                event.zones.add(zonePart);
            } else {
                // 不可用
                calcResultRoot.title = calcResultRoot.title + " - 场地可能不适合此项目，暂不计算";
                calcResultRoot.children.clear();
                calcResultRoot.color = Color.rgb(0.5F, 0.0F, 0.0F);
                return null;
            }
        }
        assignLanesAndDescribeWithCalc(event.distances, calcResult);
        return event;
    }

    /** 构建 800米项目 */
    public final CourseLayout build800mBendStart() {
        String title = "800米分道起跑";
        CalcResult calcResult = new CalcResult(title, null);
        // Registered before the calculation, so the entry is listed even while its title is still
        // being extended.
        resultItems.add(calcResult);
        final double dist = 800;
        final double inTrackDist = dist - startOffset; // 预留起跑偏移
        final CourseLayout event = new CourseLayout(title, "800米", dist, RaceType.PARTIAL_TRACK_RACE); // 创建内部项目记录
        TrackPosition firstPos;

        // 将有效距离映射到周长范围内
        double residualDist = inTrackDist;
        // Stops at values equal to totalLength. With totalLength 400, 800 becomes 400. A negative
        // distance is left unchanged.
        while (residualDist > bestCost) {
            residualDist -= bestCost;
        }
        // 起点落在弯道半径的容差范围内
        if (residualDist > trackRadius && MathUtils.isLessOrEqual(residualDist, trackRadius + bendTolerance)) {
            double angleRad = getAngleDegrees(0);
            double oD = trackRadius - residualDist;
            firstPos = new TrackPosition();
            firstPos.type = 4;
            firstPos.angle = inTrackDist;
            firstPos.offset = oD;
            firstPos.radius = curveParamA;
        } else {
            {
                TrackPosition trackPosition = locateOnTrack(getAngleDegrees(0), -residualDist);
                firstPos = advancePosition(trackPosition, curveParamA);
            }
        }
        if (firstPos.type == 0 || firstPos.type == 3) {
            event.state = BendEnd.FIRST_BEND_END;
        } else {
            event.state = BendEnd.SECOND_BEND_END;
        }
        double track1_re;
        if (event.state == BendEnd.FIRST_BEND_END) {
            track1_re = bendLength(0) + residualDist;
        } else {
            track1_re = residualDist - trackRadius;
        }
        // 第一道在跑道上的相对位置
        if (track1_re > bestCost) {
            track1_re -= bestCost;
        }
        if (track1_re < 0) {
            track1_re += bestCost;
        }
        // 起点过近或在弯道上时换到另一个弯道末端，并偏移半圈
        if (track1_re < 20 || firstPos.type == 4) {
            if (event.state == BendEnd.FIRST_BEND_END) {
                event.state = BendEnd.SECOND_BEND_END;
            } else {
                event.state = BendEnd.FIRST_BEND_END;
            }
            track1_re += bestCost / 2;
        }

        // 记录项目信息
        event.distances.add(firstPos);

        // 计算第 2 到 laneCount 道对齐原先的弯道位置
        boolean adj = firstPos.type == 4;
        for (int i = 1; i < laneCount; i++) {
            TrackPosition tp;
            double trackN_re;
            if (event.state == BendEnd.FIRST_BEND_END) {
                trackN_re = track1_re - bendPositions.get(i) - bendLength(i);
            } else {
                trackN_re = track1_re - bendPositions.get(i) + trackRadius;
            }
            if (adj && trackN_re > trackRadius && MathUtils.isLessOrEqual(trackN_re, trackRadius + bendTolerance)) {
                tp = new TrackPosition();
                tp.radius = laneSpacing * i + curveParamA;
                tp.angle = trackN_re;
                tp.type = 4;
                tp.offset = trackRadius - trackN_re;
                event.distances.add(tp);
            } else {
                TrackPosition trackPosition = locateOnTrack(getAngleDegrees(i), -trackN_re);
                event.distances.add(advancePosition(trackPosition, getLength(i)));
            }
        }
        // The title records which bend end the lanes break at, after any half-lap switch.
        if (event.state == BendEnd.FIRST_BEND_END) {
            event.name += " (第一弯道末端抢道)";
            calcResult.title = calcResult.title + " (第一弯道末端抢道)";
        } else if (event.state == BendEnd.SECOND_BEND_END) {
            event.name += " (第二弯道末端抢道)";
            calcResult.title = calcResult.title + " (第二弯道末端抢道)";
        }

        assignLanesAndDescribe(event.distances, calcResult);
        return event;
    }

    public final CourseLayout build800mPlainStart() {
        String title = "800米分道起跑";
        CalcResult calcResult = new CalcResult(title, null);
        resultItems.add(calcResult);
        final double dist = 800;
        final double inTrackDist = dist - startOffset; // 预留起跑偏移
        final CourseLayout event = new CourseLayout(title, "800米", dist, RaceType.PARTIAL_TRACK_RACE); // 创建内部项目记录
        TrackPosition startPos;
        TrackPosition trackPosition;

        // 将有效距离映射到周长范围内
        double residualDist = inTrackDist;
        while (residualDist > bestCost) {
            residualDist -= bestCost;
        }
        // 起点落在弯道半径的容差范围内
        if (residualDist > trackRadius && MathUtils.isLessOrEqual(residualDist, trackRadius + bendTolerance)) {
            double angleDegrees = getAngleDegrees(0);
            double oD = trackRadius - residualDist;
            startPos = new TrackPosition();
            startPos.type = 4;
            startPos.angle = inTrackDist;
            startPos.offset = oD;
            startPos.radius = curveParamA;
        } else {
            {
                trackPosition = trackGeometry.moveAlong(getAngleDegrees(0), -residualDist);
                startPos = trackGeometry.withLength(trackPosition, getLength(0));
            }
        }
        if (startPos.type == 0 || startPos.type == 3) {
            event.state = BendEnd.FIRST_BEND_END;
        } else {
            event.state = BendEnd.SECOND_BEND_END;
        }
        // 记录1道的弯道进入/剩余位置，用于后续计算
        double track1_re;
        if (event.state == BendEnd.FIRST_BEND_END) {
            track1_re = trackGeometry.arcLength(getAngleDegrees(0)) + residualDist;
        } else {
            track1_re = residualDist - trackRadius;
        }
        // 第一道在跑道上的相对位置
        if (track1_re > bestCost) {
            track1_re -= bestCost;
        }
        if (track1_re < 0) {
            track1_re += bestCost;
        }
        // 开头过近或者是从弯道上开头
        if (track1_re < 20 || startPos.type == 4) {
            if (event.state == BendEnd.FIRST_BEND_END) {
                event.state = BendEnd.SECOND_BEND_END;
            } else {
                event.state = BendEnd.FIRST_BEND_END;
            }
            track1_re += bestCost / 2;
        }

        // 记录项目信息
        event.distances.add(startPos);

        // 计算第 2 到 laneCount 道对齐原先的弯道位置
        boolean adj = startPos.type == 4;
        for (int i = 1; i < laneCount; i++) {
            TrackPosition tp;
            double trackN_re;
            if (event.state == BendEnd.FIRST_BEND_END) {
                trackN_re = track1_re - bendPositions.get(i) - trackGeometry.arcLength(getAngleDegrees(i));
            } else {
                trackN_re = track1_re - bendPositions.get(i) + trackRadius;
            }
            if (adj && trackN_re > trackRadius && MathUtils.isLessOrEqual(trackN_re, trackRadius + bendTolerance)) {
                tp = new TrackPosition();
                tp.radius = laneSpacing * i + curveOffset / 2.0;
                tp.angle = trackN_re;
                tp.type = 4;
                tp.offset = trackRadius - trackN_re;
                event.distances.add(tp);
            } else {
                trackPosition = trackGeometry.moveAlong(getAngleDegrees(i), -trackN_re);
                event.distances.add(trackGeometry.withLength(trackPosition, getLength(i)));
            }
        }

        if (event.state == BendEnd.FIRST_BEND_END) {
            event.name += " (第一弯道末端抢道)";
            calcResult.title = calcResult.title + " (第一弯道末端抢道)";
        } else if (event.state == BendEnd.SECOND_BEND_END) {
            event.name += " (第二弯道末端抢道)";
            calcResult.title = calcResult.title + " (第二弯道末端抢道)";
        }
        assignLanesAndDescribeWithCalc(event.distances, calcResult);

        return event;
    }

    public final void markNoPermission(String title) {
        // Uses the same dark red as rejected events, with a permission suffix added to the title.
        addSection(title, " - 无计算权限").color = Color.rgb(0.5F, 0.0F, 0.0F);
    }

    /**
     * Chooses one lane for the whole set of rows from their types, moves individual rows to a
     * neighbouring lane near a lane boundary, and adds one label per row under group. Returns at
     * once on null or empty input.
     */
    public final void assignLanesAndDescribe(ArrayList<TrackPosition> geometry,
                                             CalcResult group) {
        if (geometry == null || geometry.isEmpty()) return;
        int laneIdx;
        // Counters are kept index-aligned with geometry. Each starts at 3 for type 4, 0 for type
        // 5, and the nearest lane otherwise.
        ArrayList<Counter> laneCounters = new ArrayList<>();
        for (int possibleLaneIdx = 0; possibleLaneIdx < geometry.size(); possibleLaneIdx++) {
            TrackPosition endpoint = geometry.get(possibleLaneIdx);
            if (endpoint.type == 4) {
                Counter atomic = new Counter();
                atomic.value = 3;
                laneCounters.add(atomic);
            } else if (endpoint.type == 5) {
                Counter atomic = new Counter();
                atomic.value = 0;
                laneCounters.add(atomic);
            } else {
                Counter atomic = new Counter();
                atomic.value = findNearestIndex(endpoint);
                laneCounters.add(atomic);
            }
        }

        HashSet<Integer> types = new HashSet<>();
        for (int i = 0; i < geometry.size(); i++) {
            types.add(geometry.get(i).type);
        }
        // With one shared type, 4 and 5 fix the lane as their counters do. Any other type chooses
        // between itself and the next lane modulo 4, whichever anchor lies closest to some row.
        if (types.size() == 1) {
            Integer[] typeArray = types.toArray(new Integer[0]);
            int type = typeArray[0];
            if (type == 4) {
                laneIdx = 3;
            } else if (type == 5) {
                laneIdx = 0;
            } else {
                int nextIdx = (type + 1) % 4;
                // Starting at bestCost means only an anchor closer than that can change the
                // choice; if none is, laneIdx stays equal to type. The next lane's anchor is
                // compared only when the current one does not set a new minimum.
                double minDis = bestCost;
                laneIdx = type;
                for (int i = 0; i < geometry.size(); i++) {
                    TrackPosition pos = geometry.get(i);

                    Point2D ptA = buildPoint(pos);

                    // Odd types are straight rows and pass their row index to get a point for that
                    // row. Even types use the lane's fixed anchor, -1.
                    boolean isLineEnd = pos.type % 2 == 1;
                    Point2D ptB = positionOnTrack(type, isLineEnd ? i : -1);
                    Point2D ptC = positionOnTrack(nextIdx, isLineEnd ? i : -1);

                    double disA_B = ptA.distanceTo(ptB);
                    double disA_C = ptA.distanceTo(ptC);
                    if (disA_B < minDis) {
                        laneIdx = type;
                        minDis = disA_B;
                    } else if (disA_C < minDis) {
                        laneIdx = nextIdx;
                        minDis = disA_C;
                    }
                }
            }
        } else {
            // With two types the checks assume arg1 is the smaller one. HashSet iterates these
            // small Integer keys in ascending order, so {3, 4} gives arg1 3 and arg2 4.
            // Consecutive types pick the higher one, {0, 3} wraps around to 0, and any other pair
            // gives -1.
            if (types.size() == 2) {
                Integer[] typeArray = types.toArray(new Integer[0]);
                int arg1 = typeArray[0];
                int arg2 = typeArray[1];
                if ((arg2 == 4) && (arg1 == 3)) {
                    laneIdx = 3;
                } else if ((arg2 == 5) && (arg1 == 3)) {
                    laneIdx = 0;
                } else if ((arg1 + 1) == arg2) {
                    laneIdx = arg2;
                } else if ((arg1 == 0) && (arg2 == 3)) {
                    laneIdx = arg1;
                } else {
                    laneIdx = -1;
                }
            } else {
                // Three or more distinct types give -1, so the reassignment pass is skipped and
                // each row keeps its starting counter.
                laneIdx = -1;
            }
        }

        //分配点属于哪一道
        if (laneIdx >= 0) {
            for (int i = 0; i < geometry.size(); i++) {
                TrackPosition pos = geometry.get(i);
                Counter laneRank_ = laneCounters.get(i);
                boolean flag = pos.type % 2 == 1;

                int alterLaneIdx;
                if (!flag && pos.type <= 3) {
                    Point2D circleCenter = positionOnTrack(laneIdx, -1);

                    Point2D ptA = buildPoint(pos);

                    double angleVal = computeAngle(ptA, circleCenter, laneIdx);

                    // On bends lanes 0 and 1, and 2 and 3, are each other's neighbours.
                    if (laneIdx == 0 || laneIdx == 2) {
                        alterLaneIdx = laneIdx + 1;
                    } else {
                        alterLaneIdx = laneIdx - 1;
                    }

                    Point2D arcAnchor = positionOnTrack(alterLaneIdx, -1);

                    double straightDis = ptA.distanceTo(circleCenter);
                    double bendDis = ptA.distanceTo(arcAnchor);

                    // beyond 170 degrees, or far from this anchor and near the neighbouring one: neighbouring lane
                    if (!(angleVal > 2.9670597283903604 || (straightDis > 70 && bendDis < 70)))
                        alterLaneIdx = laneIdx;
                } else if (flag && pos.type <= 3) {
                    // On straights the neighbouring lanes pair as 1 with 2 and 3 with 0, unlike
                    // the 0-with-1, 2-with-3 pairing on bends. Adding 4 makes 0 - 1 wrap to 3
                    // instead of -1.
                    if (laneIdx == 1 || laneIdx == 3) {
                        alterLaneIdx = (laneIdx + 1) % 4;
                    } else {
                        alterLaneIdx = (laneIdx - 1 + 4) % 4;
                    }

                    if ((pos.type == laneIdx) || (pos.type == alterLaneIdx)) {

                        double straightFlag;

                        // The offset is measured from laneIdx's side. It is used as is when the
                        // row lies on laneIdx's segment, and mirrored as trackRadius - offset
                        // otherwise.
                        if (pos.type == laneIdx) {
                            straightFlag = pos.offset;
                        } else {
                            straightFlag = trackRadius - pos.offset;
                        }

                        // With trackRadius 100 and straightFlag 80, bendFlag is 20, so the row
                        // moves to the neighbouring lane. At straightFlag 60 it stays on laneIdx.
                        double bendFlag = trackRadius - straightFlag;

                        if (!(straightFlag > 70 && bendFlag < 70))
                            alterLaneIdx = laneIdx;
                    } else {
                        alterLaneIdx = laneIdx;
                    }
                } else {
                    // Rows of type 4 and 5 also get laneIdx here, but the label loop below never
                    // reads their counters.
                    alterLaneIdx = laneIdx;
                }

                laneRank_.value = alterLaneIdx;
            }
        }

        for (int i = 0; i < geometry.size(); i++) {
            TrackPosition pos = geometry.get(i);
            Counter laneRank_ = laneCounters.get(i);
            if (pos.type == 4) {
                // For type 4, offset is trackRadius minus a reduced distance that went past
                // trackRadius, so it is negative. It is negated here to show a positive length:
                // reduced 102 with trackRadius 100 gives offset -2, shown as 2.
                double dist = -pos.offset;
                group.addChild(String.format(
                        androidx.activity.e_2.l(new StringBuilder("第%d道 D分界线往延长区"), "米"),
                        i + 1,
                        dist
                ));
                continue;
            } else if (pos.type == 5) {
                double dist = pos.offset;
                group.addChild(String.format(
                        androidx.activity.e_2.l(new StringBuilder("第%d道 A分界线往终点方向"), "米"),
                        i + 1,
                        dist
                ));
                continue;
            }
            boolean isStr = pos.type % 2 == 1;
            Point2D assignedGoal = positionOnTrack(laneRank_.value, isStr ? i : -1);
            Point2D pos_pt = buildPoint(pos);
            double directDistance = pos_pt.distanceTo(assignedGoal);

            // 65 is 'A', so lane 0 shows as A and lane 3 as D.
            String laneNum = "" + (char) (laneRank_.value + 65);
            String laneLab = isStr
                    ? androidx.activity.e_2.j(laneNum, "分界线往<font color=\"#E633E6\">直道</font>")
                    : androidx.activity.e_2.j(laneNum, "基准点往<font color=\"#2196F3\">弯道</font>");

            String label = String.format(androidx.activity.e_2.l(new StringBuilder("第%d道 %s"), "米"),
                    i + 1, laneLab, directDistance);

            // 补上弦长展示 (below 30 degrees)
            if (!isStr && i > 0 && computeAngle(pos_pt, assignedGoal, laneRank_.value) < 0.5235987755982988) {
                double arcChord = pos_pt.distanceTo(positionOnTrack(laneRank_.value, i));
                label = androidx.activity.e_2.n(label)
                        .append(String.format(androidx.activity.e_2.l(new StringBuilder(" (弦长"), "米)"), arcChord))
                        .toString();
            }
            group.addChild(label);
        }
    }

    /**
     * Same lane rules and labels as assignLanesAndDescribe, with all positions taken from
     * trackGeometry, which must be non-null.
     */
    public final void assignLanesAndDescribeWithCalc(ArrayList<TrackPosition> geometry,
                                                     CalcResult group) {
        if (geometry == null || geometry.isEmpty()) return;
        int laneIdx;
        ArrayList<Counter2> laneCounters = new ArrayList<>();
        for (int possibleLaneIdx = 0; possibleLaneIdx < geometry.size(); possibleLaneIdx++) {
            TrackPosition endpoint = geometry.get(possibleLaneIdx);
            if (endpoint.type == 4) {
                Counter2 atomic = new Counter2();
                atomic.value = 3;
                laneCounters.add(atomic);
                continue;
            } else if (endpoint.type == 5) {
                Counter2 atomic = new Counter2();
                atomic.value = 0;
                laneCounters.add(atomic);
                continue;
            }
            Counter2 atomic = new Counter2();
            atomic.value = trackGeometry.findNearestIndex(endpoint);
            laneCounters.add(atomic);
        }

        HashSet<Integer> types = new HashSet<>();
        for (int i = 0; i < geometry.size(); i++) {
            types.add(geometry.get(i).type);
        }
        if (types.size() == 1) {
            Integer[] typeArray = types.toArray(new Integer[0]);
            int type = typeArray[0];
            if (type == 4) {
                laneIdx = 3;
            } else if (type == 5) {
                laneIdx = 0;
            } else {
                int nextIdx = (type + 1) % 4;
                double minDis = bestCost;
                laneIdx = type;
                for (int i = 0; i < geometry.size(); i++) {
                    TrackPosition pos = geometry.get(i);

                    Point2D ptA = (Point2D) trackGeometry.getSegmentInfo(pos).point;

                    boolean isLineEnd = pos.type % 2 == 1;
                    Point2D ptB = trackGeometry.laneEnd(type, isLineEnd ? i : -1);
                    Point2D ptC = trackGeometry.laneEnd(nextIdx, isLineEnd ? i : -1);

                    double disA_B = ptA.distanceTo(ptB);
                    double disA_C = ptA.distanceTo(ptC);
                    if (disA_B < minDis) {
                        laneIdx = type;
                        minDis = disA_B;
                    } else if (disA_C < minDis) {
                        laneIdx = nextIdx;
                        minDis = disA_C;
                    }
                }
            }
        } else {
            // Same pairing rule as assignLanesAndDescribe. arg1 is the smaller type because
            // HashSet yields these small Integers in ascending order.
            if (types.size() == 2) {
                Integer[] typeArray = types.toArray(new Integer[0]);
                int arg1 = typeArray[0];
                int arg2 = typeArray[1];
                if ((arg2 == 4) && (arg1 == 3)) {
                    laneIdx = 3;
                } else if ((arg2 == 5) && (arg1 == 3)) {
                    laneIdx = 0;
                } else if ((arg1 + 1) == arg2) {
                    laneIdx = arg2;
                } else if ((arg1 == 0) && (arg2 == 3)) {
                    laneIdx = arg1;
                } else {
                    laneIdx = -1;
                }
            } else {
                laneIdx = -1;
            }
        }

        //分配点属于哪一道
        if (laneIdx >= 0) {
            for (int i = 0; i < geometry.size(); i++) {
                TrackPosition pos = geometry.get(i);
                Counter2 laneRank_ = laneCounters.get(i);
                boolean flag = pos.type % 2 == 1;

                int alterLaneIdx;
                if (!flag && pos.type <= 3) {
                    Point2D circleCenter = trackGeometry.laneEnd(laneIdx, -1);

                    Point2D ptA = (Point2D) trackGeometry.getSegmentInfo(pos).point;

                    double angleVal = TrackGeometry.angleBetween(ptA, circleCenter, laneIdx);

                    if (laneIdx == 0 || laneIdx == 2) {
                        alterLaneIdx = laneIdx + 1;
                    } else {
                        alterLaneIdx = laneIdx - 1;
                    }

                    Point2D arcAnchor = trackGeometry.laneEnd(alterLaneIdx, -1);

                    double straightDis = ptA.distanceTo(circleCenter);
                    double bendDis = ptA.distanceTo(arcAnchor);

                    // beyond 170 degrees, or far from this anchor and near the neighbouring one: neighbouring lane
                    if (!(angleVal > 2.9670597283903604 || (straightDis > 70 && bendDis < 70)))
                        alterLaneIdx = laneIdx;
                } else if (flag && pos.type <= 3) {
                    if (laneIdx == 1 || laneIdx == 3) {
                        alterLaneIdx = (laneIdx + 1) % 4;
                    } else {
                        alterLaneIdx = (laneIdx - 1 + 4) % 4;
                    }

                    if ((pos.type == laneIdx) || (pos.type == alterLaneIdx)) {

                        double straightFlag;

                        if (pos.type == laneIdx) {
                            straightFlag = pos.offset;
                        } else {
                            straightFlag = trackRadius - pos.offset;
                        }

                        double bendFlag = trackRadius - straightFlag;

                        if (!(straightFlag > 70 && bendFlag < 70))
                            alterLaneIdx = laneIdx;
                    } else {
                        alterLaneIdx = laneIdx;
                    }
                } else {
                    alterLaneIdx = laneIdx;
                }

                laneRank_.value = alterLaneIdx;
            }
        }

        for (int i = 0; i < geometry.size(); i++) {
            TrackPosition pos = geometry.get(i);
            Counter2 laneRank_ = laneCounters.get(i);
            if (pos.type == 4) {
                double dist = -pos.offset;
                group.addChild(String.format(
                        androidx.activity.e_2.l(new StringBuilder("第%d道 D分界线往延长区"), "米"),
                        i + 1,
                        dist
                ));
                continue;
            } else if (pos.type == 5) {
                double dist = pos.offset;
                group.addChild(String.format(
                        androidx.activity.e_2.l(new StringBuilder("第%d道 A分界线往终点方向"), "米"),
                        i + 1,
                        dist
                ));
                continue;
            }
            boolean isStr = pos.type % 2 == 1;
            Point2D assignedGoal = trackGeometry.laneEnd(laneRank_.value, isStr ? i : -1);
            Point2D pt = (Point2D) trackGeometry.getSegmentInfo(pos).point;
            double directDistance = pt.distanceTo(assignedGoal);

            String laneNum = "" + (char) (laneRank_.value + 65);
            String laneLab = isStr
                    ? androidx.activity.e_2.j(laneNum, "分界线往<font color=\"#E633E6\">直道</font>")
                    : androidx.activity.e_2.j(laneNum, "基准点往<font color=\"#2196F3\">弯道</font>");

            String label = String.format(androidx.activity.e_2.l(new StringBuilder("第%d道 %s"), "米"),
                    i + 1, laneLab, directDistance);

            // 补上弦长展示 (below 30 degrees)
            if (!isStr && i > 0) {
                if (TrackGeometry.angleBetween(pt, assignedGoal, laneRank_.value) < 0.5235987755982988) {
                    double arcChord = pt.distanceTo(trackGeometry.laneEnd(laneRank_.value, i));
                    label = androidx.activity.e_2.n(label)
                            .append(String.format(androidx.activity.e_2.l(new StringBuilder(" (弦长"), "米)"), arcChord))
                            .toString();
                }
            }
            group.addChild(label);
        }
    }

    /**
     * Uses every configured lane.
     */
    public final CourseLayout buildRoute(double course, String node, String letter, boolean flag, int index, CalcResult g) {
        return calcCourse(course, node, letter, flag, index, g, laneCount);
    }

    /**
     * Builds one position per lane for a course length and adds its labels under a node named
     * node. Only the first laneOverride lanes are laid out.
     */
    public final CourseLayout calcCourse(double course, String node, String letter, boolean flag, int index, CalcResult g, int laneOverride) {
        ArrayList<TrackPosition> distances;
        CalcResult root;
        // Under a parent group the course becomes a child node. Without one it becomes a new
        // top-level entry in resultItems.
        if (g != null) {
            root = g.addChild(node);
        } else {
            root = new CalcResult(node, null);
            resultItems.add(root);
        }

        //计算各道次坐标
        double diff = course - startOffset;
        double fromStart = -diff;

        CourseLayout event = new CourseLayout(node, letter, course, RaceType.TRACK_RACE);
        // Every branch adds exactly one entry per lane, so index i of event.distances is lane i.
        // The describe step numbers its rows i + 1 on that basis.
        for (int i = 0; i < laneOverride; i++) {
            distances = event.distances;
            // A course shorter than firstStraight puts every lane on this branch, offset by the
            // gap: firstStraight 84 and course 60 give 24. A negative course skips this branch.
            if (course < startOffset && course >= 0) {
                TrackPosition info = new TrackPosition();
                info.radius = laneSpacing * i + curveParamA;
                info.angle = diff;
                info.type = 5;
                info.offset = startOffset - course;
                distances.add(info);
                continue;
            }

            final double sceneWidth = getAngleDegrees(i);
            double offective = diff;

            final double multiple = trackPeriod(sceneWidth);

            // reduce to the position within one lap
            while (offective > multiple) {
                offective -= multiple;
            }

            // A row becomes an extension-zone row only while flag is set, its reduced distance has
            // passed trackRadius, and MathUtils.isLessOrEqual accepts it against trackRadius +
            // bendTolerance.
            if (flag && offective > trackRadius && MathUtils.isLessOrEqual(offective, trackRadius + bendTolerance)) {
                TrackPosition info = new TrackPosition();
                info.radius = laneSpacing * i + curveParamA;
                info.angle = diff;
                info.type = 4;
                info.offset = trackRadius - offective;
                distances.add(info);
                continue;
            }

            // Lane 0 either becomes an extension-zone row and continues, or clears flag here.
            // Later lanes can therefore become type 4 only if lane 0 did. flag is a parameter, so
            // the reset lasts for this call only.
            if (i == 0) {
                flag = false;
            }

            final double angleStep = getAngleDegrees(i);
            final double lengthStep = getLength(i);

            distances.add(advancePosition(locateOnTrack(angleStep, fromStart), lengthStep));
        }

        assignLanesAndDescribe(event.distances, root);
        return event;
    }

    /**
     * Variant that locates positions through trackGeometry and places lane radii at curveOffset /
     * 2 plus the lane spacing.
     */
    public final CourseLayout buildRouteWithCalc(double course, String node, String letter, boolean flag, int index, CalcResult g) {
        ArrayList<TrackPosition> distances;
        CalcResult root;
        if (g != null) {
            root = g.addChild(node);
        } else {
            root = new CalcResult(node, null);
            resultItems.add(root);
        }

        //计算各道次坐标
        double diff = course - startOffset;
        double fromStart = -diff;

        CourseLayout event = new CourseLayout(node, letter, course, RaceType.TRACK_RACE);
        for (int i = 0; i < laneCount; i++) {
            distances = event.distances;
            if (course < startOffset && course >= 0) {
                TrackPosition info = new TrackPosition();
                info.radius = laneSpacing * i + curveOffset / 2.0;
                info.angle = diff;
                info.type = 5;
                info.offset = startOffset - course;
                distances.add(info);
                continue;
            }

            final double sceneWidth = trackGeometry.runningLineLength(getAngleDegrees(i));
            double offective = diff;

            // reduce to the position within one lap
            while (offective > sceneWidth) {
                offective -= sceneWidth;
            }

            if (flag && offective > trackRadius && MathUtils.isLessOrEqual(offective, trackRadius + bendTolerance)) {
                TrackPosition info = new TrackPosition();
                info.radius = laneSpacing * i + curveOffset / 2.0;
                info.angle = diff;
                info.type = 4;
                info.offset = trackRadius - offective;
                distances.add(info);
                continue;
            }

            // As in calcCourse: once lane 0 gets past the extension-zone check, no later lane can
            // take it.
            flag = i == 0 ? false : flag;

            final double angleStep = getAngleDegrees(i);
            final double lengthStep = getLength(i);

            TrackPosition posInfo = trackGeometry.moveAlong(angleStep, fromStart);
            distances.add(trackGeometry.withLength(posInfo, lengthStep));
        }

        assignLanesAndDescribeWithCalc(event.distances, root);
        return event;
    }

    /**
     * Example: innerR 36, outerR 46 and trackRadius 80 give π(2116 - 1296) ≈ 2576.1 plus 80 × 10 ×
     * 2 = 1600, about 4176.1.
     */
    public final double computeArea() {
        // Outer area minus inner area, plus the two straight sides
        double innerR = curveParamA - DEFAULT_STEP;
        double outerR = curveParamA + laneCount * laneSpacing;

        double width = outerR - innerR;
        double area = outerR * Math.PI * outerR - Math.PI * innerR * innerR + trackRadius * width * 2.0;

        // Extra straight lengths add a width-wide strip, less segmentArea, and only when positive.
        if (bendTolerance > 0.0) {
            area = width * bendTolerance - segmentArea(innerR, outerR, bendTolerance) + area;
        }

        double straightPart = startOffset + bufferLength;
        return straightPart > 0.0 ? area + (width * straightPart - segmentArea(innerR, outerR, straightPart)) : area;
    }

    /**
     * Runs the selected calculation mode. A failure is logged, any open dialog is closed, and a
     * failure dialog is shown instead of the exception propagating.
     */
    public final void runCalculation(int count, Set set, String message) {
        // AppState.userInfo must be set: its fields are read on failure and whenever usage is
        // reported.
        UserInfo user = AppState.userInfo;
        boolean success;
        try {
            if (standardTrackRadio.isChecked()) {
                populateTrackResults(set);
            } else {
                populateResults(set);
            }
            if (message != null && !message.isEmpty()) {
                AppState.showMessage(this, message);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            ApiClient.getInstance()
                    .uploadLog(System.currentTimeMillis(), 1, 1,
                            "计算划线数据时发生异常： " + e.getMessage() + "\n" + AppState.getStackTraceString(e),
                            user.userId, user.userName, user.deviceId, AppState.getAppVersion(), AppState.versionName)
                    .subscribe(new ErrorSubscriber(3), new ErrorSubscriber(4));
            Dialog shown = dialog;
            if (shown != null) {
                // A failing hide is swallowed so the failure dialog still shows. dialog is cleared
                // only if hide succeeds.
                try {
                    shown.hide();
                    dialog = null;
                } catch (Exception ignored) {
                }
            }
            AppState.showMessageDialog(this, "计算失败",
                    "数据计算失败，请联系我们对此问题进行修复。 \n联系人：王经理, \n手机号：13000000000，\n微信号与手机号相同。",
                    null);
            success = false;
        }
        // trackGeometry is cleared after every run, whether it succeeded or failed.
        // assignLanesAndDescribeWithCalc and buildRouteWithCalc read it, so it must be assigned
        // again before they run.
        trackGeometry = null;
        // Usage is reported only for a positive count, together with whether the calculation
        // succeeded.
        if (count > 0) {
            ApiClient.getInstance().reportUsage(user.token, count, success)
                    .subscribe(new ErrorSubscriber(5), new ErrorSubscriber(6));
        }
    }

    /**
     * Rebuilds the whole results page from the current fields. It clears and refills measureRadii,
     * runningRadii, bendPositions, containerLayout and resultItems. entries is only appended
     * to in this method. Results are then handed to both graph views, the parameters used are
     * snapshotted into the saved fields, and the pager moves to the results page.
     */
    public final void populateResults(Set selectedCalculations) {
        // 传入 null 时按空集合处理
        if (selectedCalculations == null) {
            selectedCalculations = new HashSet<>();
        }
        // Reset first so that an empty auxiliary field means no buffer. Non-numeric text makes
        // Double.parseDouble throw NumberFormatException before anything else is rebuilt.
        bufferLength = 0;
        String bufText = androidx.activity.e_2.e(auxInput);
        if (!bufText.isEmpty()) {
            // The parsed value is handed to the graph as the finish-line buffer length below.
            bufferLength = Double.parseDouble(bufText);
        }
        // 先更新点位数据
        measureRadii.clear();
        runningRadii.clear();
        // The bound is inclusive, so laneCount + 1 values are stored: one per lane line, including
        // the outer line of the last lane. Example: curveOffset 10, laneSpacing 1.22 gives offsets
        // 5, 6.22, 7.44 and so on. runningRadii adds runningLineOffset(i) to each offset.
        for (int i = 0; i <= laneCount; i++) {
            double widthOffset = curveOffset / 2 + i * laneSpacing;
            measureRadii.add(widthOffset);
            runningRadii.add(widthOffset + runningLineOffset(i));
        }

        // 清空旧数据
        containerLayout.removeAllViews();
        resultItems.clear();

        // The second accuracy option always shows 3 decimals. Otherwise the decimal pattern
        // follows calcPrecision, which starts at 3.
        String totalLengthStr = calcAccuracy2Radio.isChecked() ?
                AppState.formatNumber(3, bestCost) :
                String.format(AppState.formatPattern(calcPrecision), this.bestCost);

        TextView infoView = new TextView(this);

        // 信息1: 周长、半径、矩形宽、直段长同一行显示
        infoView.setText(String.format("双曲率跑道 周长: %s米  中间半径: %s米  两侧半径: %s米  矩形宽: %s米  直段长: %s米",
                totalLengthStr,
                androidx.activity.e_2.y(middleRadiusInput) ? middleRadiusInput.getHint() : AppState.formatNumber(3, curveParamA),
                androidx.activity.e_2.y(sideRadiusInput) ? sideRadiusInput.getHint() : AppState.formatNumber(3, bendAngle),
                androidx.activity.e_2.y(rectWidthInput) ? rectWidthInput.getHint() : AppState.formatNumber(3, curveOffset),
                AppState.formatNumber(3, trackRadius))
        );
        infoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        containerLayout.addView(infoView);

        // 信息2: 道宽、道数信息
        String bufferStatus;
        // The first two options show a fixed width in the label. Only the third shows the computed
        // baseRatio.
        if (hasRoadSideRadio.isChecked()) {
            bufferStatus = "有(0.3米)";
        } else if (noBufferRadio.isChecked()) {
            bufferStatus = "无(0.2米)";
        } else {
            bufferStatus = AppState.formatNumber(3, baseRatio) + "米";
        }
        TextView laneInfoView = new TextView(this);
        // Lane width is shown with 2 decimals. The relay-zone figure uses the same 30/20/10
        // mapping as savedRelayZoneLength.
        laneInfoView.setText(String.format("道宽: %.2f米  道数: %d道  道沿: %s  接力区长度: %d米",
                laneSpacing, laneCount, bufferStatus,
                radioSignNegative.isChecked() ? 30 : (radioSignPositive.isChecked() ? 20 : 10)));
        laneInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        containerLayout.addView(laneInfoView);

        // 信息3: 直道延长线长度和终点偏移距离
        String extensionDirection = MathUtils.isEqual(startOffset, 0.0) ? "不偏移" :
                androidx.activity.e_2.j(androidx.activity.e_2.j(androidx.activity.e_2.n(startOffset >= 0.0 ? "向前" : "向后")
                        .append(AppState.formatNumber(3, Math.abs(startOffset)))
                        .toString(),
                    "米"),
                    "</font>");
        
        TextView extensionInfoView = new TextView(this);
        // The text goes through Html.fromHtml, so plain spaces would collapse. &nbsp; keeps the
        // gap between the two values, and the offset part carries its own font tag.
        extensionInfoView.setText(Html.fromHtml(
            String.format("直道延长线长度: %s米&nbsp;&nbsp;终点偏移距离: %s",
                AppState.formatNumber(3, bendTolerance),
                extensionDirection),
            Html.FROM_HTML_MODE_COMPACT
        ));
        extensionInfoView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        containerLayout.addView(extensionInfoView);

        double perimeter = this.bestCost;
        double straightLength = this.trackRadius;
        double middleRadius = curveParamA;
        double sideRadius = bendAngle;
        double rectWidth = curveOffset;
        double laneWidth = laneSpacing;
        int lanes = laneCount;
        double extensionLength = bendTolerance;
        double curbWidth = baseRatio;
        // Built with start 0 and kept for the running-line lengths used in the second arc group
        // and in the track data list.
        trackGeometry = new TrackGeometry(perimeter, straightLength, middleRadius, sideRadius, rectWidth, laneWidth, lanes, curbWidth, extensionLength, 0, lanes);

        // The double-bend graph also receives startOffset, which neither TrackGeometry instance is
        // given.
        doubleBendGraph.setGeometry(this.bestCost, this.trackRadius, curveParamA, bendAngle, curveOffset, laneSpacing, laneCount, baseRatio, bendTolerance, startOffset);
        
        // 设置跑道图的缓冲区长度
        this.trackGraphView.setFinishLineBufferLength(bufferLength);
        
        this.trackGraphView.configure(0, true, 0, 0, 0, 0, 0, 0, 0, true);
        // 计算每条道起点在直道上的位置
        bendPositions.clear();

        // A separate geometry is built here because build moves its start point. trackGeometry
        // keeps start 0 for the running-line lengths read later.
        TrackGeometry tempGeom = new TrackGeometry(bestCost, trackRadius, curveParamA,
                bendAngle, curveOffset,
                laneSpacing, laneCount, baseRatio, bendTolerance, 0, laneCount);
        double userStartAngle = getAngleDegrees(0);
        // The start is placed where lane 0's angle falls, so lane 0 becomes the reference position
        // 0.0 added below.
        tempGeom.build(tempGeom.arcLength(userStartAngle), false);
        List<LineSegment> segments = tempGeom.getSegments();

        bendPositions.add(0.0); // 起点

        // Covers lanes 1 to laneCount - 1. On success bendPositions holds exactly laneCount
        // values, one per lane, in lane order.
        for (int lane = 1; lane < laneCount; lane++) {
            // The angle is negated before the search, so segment angles are compared in the
            // opposite sense to the values in runningRadii.
            double theta = -getAngleDegrees(lane);
            boolean inCurve = false;

            // 找到角度所在的线段，按比例换算出位置
            for (LineSegment seg : segments) {
                // Only the segment's end angles matter for the hit test. Positions are used after
                // a hit.
                double startAngle = seg.getStart().getXCoord();
                double endAngle = seg.getEnd().getXCoord();
                double angMin = Math.min(startAngle, endAngle);
                double angMax = Math.max(startAngle, endAngle);

                // Both ends of the segment count as a hit: the lower end within MathUtils.isEqual
                // tolerance, the upper end through isLessOrEqual. An angle on a shared boundary is
                // claimed by whichever segment comes first in the list.
                if (theta > angMin || MathUtils.isEqual(theta, angMin)) {
                    if (MathUtils.isLessOrEqual(theta, angMax)) {
                        // fraction is 1 at angMin and 0 at angMax, so it runs against increasing
                        // angle. Example: angMin 10, angMax 30, theta 25 gives (30 - 25) / 20 =
                        // 0.25.
                        double fraction = (angMax - theta) / (angMax - angMin);
                        // The segment's length along the straight is the absolute difference of
                        // its end positions, whatever their order.
                        double arcLen = Math.abs(seg.getStart().getYCoord() - seg.getEnd().getYCoord());
                        // Converts the angle hit into a position along the straight, measured from
                        // its midpoint. It takes half the straight length, subtracts the segment's
                        // larger position, then adds the interpolated part of the segment.
                        // Example: trackRadius 80, positions 30 and 50, fraction 0.25: 40 - 50 +
                        // 0.25 * 20 = -5.
                        double kFromA = this.trackRadius / 2.0 - Math.max(seg.getStart().getYCoord(), seg.getEnd().getYCoord()) + fraction * arcLen;
                        bendPositions.add(kFromA);
                        inCurve = true;
                        break;
                        
                    }
                }
            }
            // All or nothing. If one lane falls outside every segment, the positions already added
            // are discarded and the search stops. An empty bendPositions therefore means no lane
            // positions at all, never a partial list.
            if (!inCurve) {
                bendPositions.clear();
                break;
            }
        }
        // 1. 自定义分道全程距离
        if (!customDistanceText.isEmpty()) {
            if (androidx.activity.e_2.z(EventType.TRACK_CUSTOM_DIS, selectedCalculations)) {
                CourseLayout course0 = buildRouteWithCalc(customStartDistance,
                        androidx.activity.e_2.m(new StringBuilder("自定义全程分道起跑距离("), customDistanceText, "米)"),
                        androidx.activity.e_2.m(new StringBuilder("自定义"), customDistanceText, "米"),
                        true, Color.rgb(1.0f, 1.0f, 1.0f), null);
                course0.setType(EventType.TRACK_CUSTOM_DIS);
                // The stored clone is taken after setType, so the entry carries its type.
                trackEntries.add(course0.clone());
            } else {
                markNoPermission("自定义全程分道起跑距离(" + customDistanceText + "米)");
            }
        }
        if (!customCurvedStartingDisText.isEmpty()) {
            if (androidx.activity.e_2.z(EventType.NON_TRACK_CUSTOM_DIS, selectedCalculations)) {
                CourseLayout course = buildStaggeredRaceInto(customCurvedStartingDis,
                        androidx.activity.e_2.m(new StringBuilder("自定义不分道(弧线)起跑距离("), customCurvedStartingDisText, "米)"),
                        androidx.activity.e_2.m(new StringBuilder("自定义"), customCurvedStartingDisText, "米"));
                course.setType(EventType.NON_TRACK_CUSTOM_DIS);
                trackEntries.add(course.clone());
            } else {
                markNoPermission("自定义不分道(弧线)起跑距离(" + customCurvedStartingDisText + "米)");
            }
        }
        // 2. 100米 (全程分道)
        if (androidx.activity.e_2.z(EventType.TRACK_100, selectedCalculations)) {
            CourseLayout course = buildRouteWithCalc(100, "100米 (全程分道)", "100米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            course.setType(EventType.TRACK_100);
            trackEntries.add(course.clone());
        }else{
            markNoPermission("100米 (全程分道)");
        }

        // 3. 200米 (全程分道)
        if (androidx.activity.e_2.z(EventType.TRACK_200, selectedCalculations)) {
            CourseLayout course = buildRouteWithCalc(200, "200米 (全程分道)", "200米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            course.setType(EventType.TRACK_200);
            trackEntries.add(course.clone());
        }else{
            markNoPermission("200米 (全程分道)");
        }

        // 4. 400米 (全程分道)
        if (androidx.activity.e_2.z(EventType.TRACK_400, selectedCalculations)) {
            CourseLayout course = buildRouteWithCalc(400, "400米(全程分道)", "400米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            course.setType(EventType.TRACK_400);
            trackEntries.add(course.clone());
        }else{
            markNoPermission("400米(全程分道)");
        }

        // 获取前沿回退长度：10米 或 5米
        double frontRetreat = fiveMeterRadio.isChecked() ? 5.0 : 10.0;

        // 5. 4x50米（全程分道接力）
        if (androidx.activity.e_2.z(EventType.TRACK_4x50, selectedCalculations)) {
            int bufferColor = Color.rgb(1.0f, 1.0f, 1.0f);
            // The middle mark defaults to on for a standard-length track. middleZoneRadio forces
            // it on and noBendRadio forces it off, with middleZoneRadio winning if both are
            // checked.
            boolean depth50 = MathUtils.isStandardTrack(this.bestCost);
            if (middleZoneRadio.isChecked()) {
                depth50 = true;
            } else if (noBendRadio.isChecked()) {
                depth50 = false;
            }
            CalcResult result50 = new CalcResult("4x50米 (全程分道)", null);
            // The result group is added to resultItems before the route calls, which receive it as
            // their target.
            resultItems.add(result50);
            CourseLayout course = buildRouteWithCalc(200.0, "4x50米 (全程分道)", "4x50米", true, bufferColor, result50);
            course.setType(EventType.TRACK_4x50);
            ((CalcResult) androidx.activity.e_2.d(result50, 1, result50.getChildren())).setTitle("4x50米 起跑点");

            // 第一接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> firstItems = new ArrayList<>();
            ArrayList<TrackPosition> firstBendPositions = new ArrayList<>();
            // Distances passed to buildRouteWithCalc count back from the finish, so a larger value
            // lies earlier on the course. With the zone middle at 150 (200 - 50), the back edge
            // goes 20 m earlier (170) when radioSignNegative is checked. Otherwise it is 5 m
            // earlier (155) with fiveMeterRadio, or 10 m earlier (160).
            ArrayList backSideDistances50 = (radioSignNegative.isChecked() ? buildRouteWithCalc(170.0, "4x50米 第一接力区 后沿(向后20米)", "4x50米第一接力区后沿", false, bufferColor, result50) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(155.0, "4x50米 第一接力区 后沿(向后5米)", "4x50米第一接力区后沿", false, bufferColor, result50) : buildRouteWithCalc(160.0, "4x50米 第一接力区 后沿(向后10米)", "4x50米第一接力区后沿", false, bufferColor, result50))).getDistances();
            firstItems.add(new RacePart("后沿", "4x50米第一接力区后沿", backSideDistances50));
            if (depth50) {
                ArrayList middleDistances50 = buildRouteWithCalc(150.0, "4x50米 第一接力区 中区", "4x50米第一接力区中区", false, bufferColor, result50).getDistances();
                firstItems.add(new RacePart("中区", "4x50米第一接力区中区", middleDistances50));
            }
            // The front edge is always added, whether or not the middle mark is shown.
            ArrayList frontSideDistances50 = buildRouteWithCalc(150.0 - frontRetreat, "4x50米 第一接力区 前沿", "4x50米第一接力区前沿", false, bufferColor, result50).getDistances();
            firstItems.add(new RacePart("前沿", "4x50米第一接力区前沿", frontSideDistances50));

            // Zones are appended in order, first, second and third, to the zone list returned by
            // course.getZones().
            ArrayList firstRelayZones = course.getZones();
            RacePart firstRelayArea = new RacePart("第一接力区", "4x50米第一接力区");
            for (RacePart item : firstItems) {
                firstRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : firstBendPositions) {
                TrackPosition positionCopy = pos.clone();
                firstRelayArea.items.add(positionCopy);
            }
            firstRelayZones.add(firstRelayArea);

            // 第二接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> secondItems = new ArrayList<>();
            ArrayList<TrackPosition> secondBendPositions = new ArrayList<>();
            // Second zone: middle at 100, with the back edge 120, 105 or 110 by the same radio
            // rules as the first zone.
            ArrayList backSideDistances50_2 = (radioSignNegative.isChecked() ? buildRouteWithCalc(120.0, "4x50米 第二接力区 后沿(向后20米)", "4x50米第二接力区后沿", false, bufferColor, result50) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(105.0, "4x50米 第二接力区 后沿(向后5米)", "4x50米第二接力区后沿", false, bufferColor, result50) : buildRouteWithCalc(110.0, "4x50米 第二接力区 后沿(向后10米)", "4x50米第二接力区后沿", false, bufferColor, result50))).getDistances();
            secondItems.add(new RacePart("后沿", "4x50米第二接力区后沿", backSideDistances50_2));
            if (depth50) {
                ArrayList middleDistances50_2 = buildRouteWithCalc(100.0, "4x50米 第二接力区 中区", "4x50米第二接力区中区", false, bufferColor, result50).getDistances();
                secondItems.add(new RacePart("中区", "4x50米第二接力区中区", middleDistances50_2));
            }
            ArrayList frontSideDistances50_2 = buildRouteWithCalc(100.0 - frontRetreat, "4x50米 第二接力区 前沿", "4x50米第二接力区前沿", false, bufferColor, result50).getDistances();
            secondItems.add(new RacePart("前沿", "4x50米第二接力区前沿", frontSideDistances50_2));

            ArrayList secondRelayZones = course.getZones();
            RacePart secondRelayArea = new RacePart("第二接力区", "4x50米第二接力区");
            for (RacePart item : secondItems) {
                secondRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : secondBendPositions) {
                TrackPosition positionCopy = pos.clone();
                secondRelayArea.items.add(positionCopy);
            }
            secondRelayZones.add(secondRelayArea);

            // 第三接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> thirdItems = new ArrayList<>();
            ArrayList<TrackPosition> thirdBendPositions = new ArrayList<>();
            // Third zone: middle at 50, with the back edge 70, 55 or 60 by the same radio rules.
            ArrayList backSideDistances50_3 = (radioSignNegative.isChecked() ? buildRouteWithCalc(70.0, "4x50米 第三接力区 后沿(向后20米)", "4x50米第三接力区后沿", false, bufferColor, result50) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(55.0, "4x50米 第三接力区 后沿(向后5米)", "4x50米第三接力区后沿", false, bufferColor, result50) : buildRouteWithCalc(60.0, "4x50米 第三接力区 后沿(向后10米)", "4x50米第三接力区后沿", false, bufferColor, result50))).getDistances();
            thirdItems.add(new RacePart("后沿", "4x50米第三接力区后沿", backSideDistances50_3));
            if (depth50) {
                ArrayList middleDistances50_3 = buildRouteWithCalc(50.0, "4x50米 第三接力区 中区", "4x50米第三接力区中区", false, bufferColor, result50).getDistances();
                thirdItems.add(new RacePart("中区", "4x50米第三接力区中区", middleDistances50_3));
            }
            ArrayList frontSideDistances50_3 = buildRouteWithCalc(50.0 - frontRetreat, "4x50米 第三接力区 前沿", "4x50米第三接力区前沿", false, bufferColor, result50).getDistances();
            thirdItems.add(new RacePart("前沿", "4x50米第三接力区前沿", frontSideDistances50_3));

            ArrayList thirdRelayZones = course.getZones();
            RacePart thirdRelayArea = new RacePart("第三接力区", "4x50米第三接力区");
            for (RacePart item : thirdItems) {
                thirdRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : thirdBendPositions) {
                TrackPosition positionCopy = pos.clone();
                thirdRelayArea.items.add(positionCopy);
            }
            thirdRelayZones.add(thirdRelayArea);

            trackEntries.add(course.clone());
        }else{
            markNoPermission("4x50米 (分道跑)");
        }

        if (androidx.activity.e_2.z(EventType.TRACK_4x100, selectedCalculations)) {
            // 6. 4x100米（全程分道接力）
            int bufferColor = Color.rgb(1.0f, 1.0f, 1.0f);
            boolean depth100 = MathUtils.isStandardTrack(this.bestCost);
            if (middleZoneRadio.isChecked()) {
                depth100 = true;
            } else if (noBendRadio.isChecked()) {
                depth100 = false;
            }
            CalcResult result100 = new CalcResult("4x100米 (全程分道)", null);
            resultItems.add(result100);
            CourseLayout course = buildRouteWithCalc(400.0, "4x100米 (全程分道)", "4x100米", true, bufferColor, result100);
            course.setType(EventType.TRACK_4x100);
            ((CalcResult) androidx.activity.e_2.d(result100, 1, result100.getChildren())).setTitle("4x100米 起跑点");

            // 第一接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> firstItems = new ArrayList<>();
            ArrayList<TrackPosition> firstBendPositions = new ArrayList<>();
            // Same pattern as 4x50 with legs of 100 m. The zone middles are at 300, 200 and 100
            // from the finish, and the back edges are 20, 5 or 10 m before each.
            ArrayList backSideDistances100 = (radioSignNegative.isChecked() ? buildRouteWithCalc(320.0, "4x100米 第一接力区 后沿(向后20米)", "4x100米第一接力区后沿", false, bufferColor, result100) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(305.0, "4x100米 第一接力区 后沿(向后5米)", "4x100米第一接力区后沿", false, bufferColor, result100) : buildRouteWithCalc(310.0, "4x100米 第一接力区 后沿(向后10米)", "4x100米第一接力区后沿", false, bufferColor, result100))).getDistances();
            firstItems.add(new RacePart("后沿", "4x100米第一接力区后沿", backSideDistances100));
            if (depth100) {
                ArrayList middleDistances100 = buildRouteWithCalc(300.0, "4x100米 第一接力区 中区", "4x100米第一接力区中区", false, bufferColor, result100).getDistances();
                firstItems.add(new RacePart("中区", "4x100米第一接力区中区", middleDistances100));
            }
            ArrayList frontSideDistances100 = buildRouteWithCalc(300.0 - frontRetreat, "4x100米 第一接力区 前沿", "4x100米第一接力区前沿", false, bufferColor, result100).getDistances();
            firstItems.add(new RacePart("前沿", "4x100米第一接力区前沿", frontSideDistances100));
            ArrayList firstRelayZones = course.getZones();
            RacePart firstRelayArea = new RacePart("第一接力区", "4x100米第一接力区");
            for (RacePart item : firstItems) {
                firstRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : firstBendPositions) {
                TrackPosition positionCopy = pos.clone();
                firstRelayArea.items.add(positionCopy);
            }
            firstRelayZones.add(firstRelayArea);

            // 第二接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> secondItems = new ArrayList<>();
            ArrayList<TrackPosition> secondBendPositions = new ArrayList<>();
            ArrayList backSideDistances100_2 = (radioSignNegative.isChecked() ? buildRouteWithCalc(220.0, "4x100米 第二接力区 后沿(向后20米)", "4x100米第二接力区后沿", false, bufferColor, result100) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(205.0, "4x100米 第二接力区 后沿(向后5米)", "4x100米第二接力区后沿", false, bufferColor, result100) : buildRouteWithCalc(210.0, "4x100米 第二接力区 后沿(向后10米)", "4x100米第二接力区后沿", false, bufferColor, result100))).getDistances();
            secondItems.add(new RacePart("后沿", "4x100米第二接力区后沿", backSideDistances100_2));
            if (depth100) {
                ArrayList middleDistances100_2 = buildRouteWithCalc(200.0, "4x100米 第二接力区 中区", "4x100米第二接力区中区", false, bufferColor, result100).getDistances();
                secondItems.add(new RacePart("中区", "4x100米第二接力区中区", middleDistances100_2));
            }
            ArrayList frontSideDistances100_2 = buildRouteWithCalc(200.0 - frontRetreat, "4x100米 第二接力区 前沿", "4x100米第二接力区前沿", false, bufferColor, result100).getDistances();
            secondItems.add(new RacePart("前沿", "4x100米第二接力区前沿", frontSideDistances100_2));
            ArrayList secondRelayZones = course.getZones();
            RacePart secondRelayArea = new RacePart("第二接力区", "4x100米第二接力区");
            for (RacePart item : secondItems) {
                secondRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : secondBendPositions) {
                TrackPosition positionCopy = pos.clone();
                secondRelayArea.items.add(positionCopy);
            }
            secondRelayZones.add(secondRelayArea);

            // 第三接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> thirdItems = new ArrayList<>();
            ArrayList<TrackPosition> thirdBendPositions = new ArrayList<>();
            ArrayList backSideDistances100_3 = (radioSignNegative.isChecked() ? buildRouteWithCalc(120.0, "4x100米 第三接力区 后沿(向后20米)", "4x100米第三接力区后沿", false, bufferColor, result100) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(105.0, "4x100米 第三接力区 后沿(向后5米)", "4x100米第三接力区后沿", false, bufferColor, result100) : buildRouteWithCalc(110.0, "4x100米 第三接力区 后沿(向后10米)", "4x100米第三接力区后沿", false, bufferColor, result100))).getDistances();
            thirdItems.add(new RacePart("后沿", "4x100米第三接力区后沿", backSideDistances100_3));
            if (depth100) {
                ArrayList middleDistances100_3 = buildRouteWithCalc(100.0, "4x100米 第三接力区 中区", "4x100米第三接力区中区", false, bufferColor, result100).getDistances();
                thirdItems.add(new RacePart("中区", "4x100米第三接力区中区", middleDistances100_3));
            }
            ArrayList frontSideDistances100_3 = buildRouteWithCalc(100.0 - frontRetreat, "4x100米 第三接力区 前沿", "4x100米第三接力区前沿", false, bufferColor, result100).getDistances();
            thirdItems.add(new RacePart("前沿", "4x100米第三接力区前沿", frontSideDistances100_3));
            ArrayList thirdRelayZones = course.getZones();
            RacePart thirdRelayArea = new RacePart("第三接力区", "4x100米第三接力区");
            for (RacePart item : thirdItems) {
                thirdRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : thirdBendPositions) {
                TrackPosition positionCopy = pos.clone();
                thirdRelayArea.items.add(positionCopy);
            }
            thirdRelayZones.add(thirdRelayArea);

            trackEntries.add(course.clone());
        }else{
            markNoPermission("4x100米 (分道跑)");
        }

        if (androidx.activity.e_2.z(EventType.TRACK_4x200, selectedCalculations)){
            // 7. 4x200米（全程分道接力）
            int bufferColor = Color.rgb(1.0f, 1.0f, 1.0f);
            boolean depth200 = MathUtils.isStandardTrack(this.bestCost);
            if (middleZoneRadio.isChecked()) {
                depth200 = true;
            } else if (noBendRadio.isChecked()) {
                depth200 = false;
            }
            CalcResult result200 = new CalcResult("4x200米 (全程分道)", null);
            resultItems.add(result200);
            CourseLayout course = buildRouteWithCalc(800.0, "4x200米 (全程分道)", "4x200米", true, bufferColor, result200);
            course.setType(EventType.TRACK_4x200);
            ((CalcResult) androidx.activity.e_2.d(result200, 1, result200.getChildren())).setTitle("4x200米 起跑点");

            // 第一接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> firstItems = new ArrayList<>();
            ArrayList<TrackPosition> firstBendPositions = new ArrayList<>();
            // Same pattern with legs of 200 m. The zone middles are at 600, 400 and 200 from the
            // finish, and the back edges are 20, 5 or 10 m before each.
            ArrayList backSideDistances200 = (radioSignNegative.isChecked() ? buildRouteWithCalc(620.0, "4x200米 第一接力区 后沿(向后20米)", "4x200米第一接力区后沿", false, bufferColor, result200) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(605.0, "4x200米 第一接力区 后沿(向后5米)", "4x200米第一接力区后沿", false, bufferColor, result200) : buildRouteWithCalc(610.0, "4x200米 第一接力区 后沿(向后10米)", "4x200米第一接力区后沿", false, bufferColor, result200))).getDistances();
            firstItems.add(new RacePart("后沿", "4x200米第一接力区后沿", backSideDistances200));
            if (depth200) {
                ArrayList middleDistances200 = buildRouteWithCalc(600.0, "4x200米 第一接力区 中区", "4x200米第一接力区中区", false, bufferColor, result200).getDistances();
                firstItems.add(new RacePart("中区", "4x200米第一接力区中区", middleDistances200));
            }
            ArrayList frontSideDistances200 = buildRouteWithCalc(600.0 - frontRetreat, "4x200米 第一接力区 前沿", "4x200米第一接力区前沿", false, bufferColor, result200).getDistances();
            firstItems.add(new RacePart("前沿", "4x200米第一接力区前沿", frontSideDistances200));
            ArrayList firstRelayZones = course.getZones();
            RacePart firstRelayArea = new RacePart("第一接力区", "4x200米第一接力区");
            for (RacePart item : firstItems) {
                firstRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : firstBendPositions) {
                TrackPosition positionCopy = pos.clone();
                firstRelayArea.items.add(positionCopy);
            }
            firstRelayZones.add(firstRelayArea);

            // 第二接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> secondItems = new ArrayList<>();
            ArrayList<TrackPosition> secondBendPositions = new ArrayList<>();
            ArrayList backSideDistances200_2 = (radioSignNegative.isChecked() ? buildRouteWithCalc(420.0, "4x200米 第二接力区 后沿(向后20米)", "4x200米第二接力区后沿", false, bufferColor, result200) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(405.0, "4x200米 第二接力区 后沿(向后5米)", "4x200米第二接力区后沿", false, bufferColor, result200) : buildRouteWithCalc(410.0, "4x200米 第二接力区 后沿(向后10米)", "4x200米第二接力区后沿", false, bufferColor, result200))).getDistances();
            secondItems.add(new RacePart("后沿", "4x200米第二接力区后沿", backSideDistances200_2));
            if (depth200) {
                ArrayList middleDistances200_2 = buildRouteWithCalc(400.0, "4x200米 第二接力区 中区", "4x200米第二接力区中区", false, bufferColor, result200).getDistances();
                secondItems.add(new RacePart("中区", "4x200米第二接力区中区", middleDistances200_2));
            }
            ArrayList frontSideDistances200_2 = buildRouteWithCalc(400.0 - frontRetreat, "4x200米 第二接力区 前沿", "4x200米第二接力区前沿", false, bufferColor, result200).getDistances();
            secondItems.add(new RacePart("前沿", "4x200米第二接力区前沿", frontSideDistances200_2));
            ArrayList secondRelayZones = course.getZones();
            RacePart secondRelayArea = new RacePart("第二接力区", "4x200米第二接力区");
            for (RacePart item : secondItems) {
                secondRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : secondBendPositions) {
                TrackPosition positionCopy = pos.clone();
                secondRelayArea.items.add(positionCopy);
            }
            secondRelayZones.add(secondRelayArea);

            // 第三接力区：后沿 + 中区 + 前沿
            ArrayList<RacePart> thirdItems = new ArrayList<>();
            ArrayList<TrackPosition> thirdBendPositions = new ArrayList<>();
            ArrayList backSideDistances200_3 = (radioSignNegative.isChecked() ? buildRouteWithCalc(220.0, "4x200米 第三接力区 后沿(向后20米)", "4x200米第三接力区后沿", false, bufferColor, result200) : (fiveMeterRadio.isChecked() ? buildRouteWithCalc(205.0, "4x200米 第三接力区 后沿(向后5米)", "4x200米第三接力区后沿", false, bufferColor, result200) : buildRouteWithCalc(210.0, "4x200米 第三接力区 后沿(向后10米)", "4x200米第三接力区后沿", false, bufferColor, result200))).getDistances();
            thirdItems.add(new RacePart("后沿", "4x200米第三接力区后沿", backSideDistances200_3));
            if (depth200) {
                ArrayList middleDistances200_3 = buildRouteWithCalc(200.0, "4x200米 第三接力区 中区", "4x200米第三接力区中区", false, bufferColor, result200).getDistances();
                thirdItems.add(new RacePart("中区", "4x200米第三接力区中区", middleDistances200_3));
            }
            ArrayList frontSideDistances200_3 = buildRouteWithCalc(200.0 - frontRetreat, "4x200米 第三接力区 前沿", "4x200米第三接力区前沿", false, bufferColor, result200).getDistances();
            thirdItems.add(new RacePart("前沿", "4x200米第三接力区前沿", frontSideDistances200_3));
            ArrayList thirdRelayZones = course.getZones();
            RacePart thirdRelayArea = new RacePart("第三接力区", "4x200米第三接力区");
            for (RacePart item : thirdItems) {
                thirdRelayArea.children.add(item.clone());
            }
            for (TrackPosition pos : thirdBendPositions) {
                TrackPosition positionCopy = pos.clone();
                thirdRelayArea.items.add(positionCopy);
            }
            thirdRelayZones.add(thirdRelayArea);

            trackEntries.add(course.clone());
        }else{
            markNoPermission("4x200米 (分道跑)");
        }

        // The label spells out the race: a lane start, then the break for the inside after three
        // bends.
        if (androidx.activity.e_2.z(EventType.PARTIAL_TRACK_4x200, selectedCalculations)) {
            // 4x200米(分道起跑，经过三个弯道后抢道)
            int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult result200 = new CalcResult("4x200米(分道起跑，经过三个弯道后抢道)", null);
            resultItems.add(result200);
            // The third argument is 20 when radioSignNegative is checked, 10 when
            // radioSignPositive is checked, and 5 otherwise. A null result adds no entry and
            // records nothing through markNoPermission.
            CourseLayout finishLine4x200 = buildPartialTrack(800.0, "4x200米", radioSignNegative.isChecked() ? 20.0 : (radioSignPositive.isChecked() ? 10 : 5), result200);
            if(finishLine4x200 != null) {
                finishLine4x200.setType(EventType.PARTIAL_TRACK_4x200);
                finishLine4x200.setName("4x200米(分道起跑，经过三个弯道后抢道)");
                trackEntries.add(finishLine4x200.clone());
            }
        }else{
            markNoPermission("4x200米(分道起跑，经过三个弯道后抢道)");
        }

        if (androidx.activity.e_2.z(EventType.PARTIAL_TRACK_4x400, selectedCalculations)) {
            // 4x400米(分道起跑，经过三个弯道后抢道)
            int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult result400 = new CalcResult("4x400米(分道起跑，经过三个弯道后抢道)", null);
            resultItems.add(result400);
            // For 4x400 the value is fixed at 10 whatever relay option is chosen.
            CourseLayout finishLine4x400 = buildPartialTrack(1600.0, "4x400米", 10.0, result400);
            if(finishLine4x400 != null) {
                finishLine4x400.setType(EventType.PARTIAL_TRACK_4x400);
                finishLine4x400.setName("4x400米(分道起跑，经过三个弯道后抢道)");
                trackEntries.add(finishLine4x400.clone());
            }
        }else{
            markNoPermission("4x400米(分道起跑，经过三个弯道后抢道)");
        }

        // ========== 100米跨栏(成年女子、少年女子，全程分道) ==========
        if (calcHurdle100CheckBox.isChecked()) {
            // bestCost is the perimeter, as the copy into perimeter below shows. The 0.001 margin
            // lets a track of exactly 95 m pass despite rounding. Smaller tracks get a dark-red
            // "too small" line instead of a result.
            if (bestCost > 94.999) {
                if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_100A, selectedCalculations)) {
                    int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult result100Hurdle = new CalcResult("100米跨栏(成年女子、少年女子，全程分道)", null);
                    resultItems.add(result100Hurdle);
                    CourseLayout hurdle100 = buildRouteWithCalc(100, "100米跨栏(成年女子、少年女子，全程分道)", "100米跨栏", true, bufferColor1, result100Hurdle);
                    // Every hurdle mark below reuses the start's mode. flag1 is true when the
                    // first start position has type 4, and it is passed to all ten hurdles.
                    boolean flag1 = ((TrackPosition) hurdle100.getDistances().get(0)).getType() == 4;
                    hurdle100.setType(EventType.TRACK_HURDLE_100A);
                    ((CalcResult) androidx.activity.e_2.d(result100Hurdle, 1, result100Hurdle.getChildren())).setTitle("100米跨栏 起跑点");

                    // Arguments are distances to the finish: the first hurdle is 13 m from the
                    // start and then every 8.5 m. The tenth is at 100 - 13 - 9 * 8.5 = 10.5 m from
                    // the finish, matching the label.
                    CourseLayout const100Hurdle1 = buildRouteWithCalc(100 - 13, "100米跨栏 第一栏 间距13米 距终点87米", "100米跨栏第一栏(距终点87米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle2 = buildRouteWithCalc(100 - 13 - 8.5, "100米跨栏 第二栏 间距8.5米 距终点78.5米", "100米跨栏第二栏(距终点78.5米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle3 = buildRouteWithCalc(100 - 13 - 2 * 8.5, "100米跨栏 第三栏 间距8.5米 距终点70米", "100米跨栏第三栏(距终点70米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle4 = buildRouteWithCalc(100 - 13 - 3 * 8.5, "100米跨栏 第四栏 间距8.5米 距终点61.5米", "100米跨栏第四栏(距终点61.5米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle5 = buildRouteWithCalc(100 - 13 - 4 * 8.5, "100米跨栏 第五栏 间距8.5米 距终点53米", "100米跨栏第五栏(距终点53米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle6 = buildRouteWithCalc(100 - 13 - 5 * 8.5, "100米跨栏 第六栏 间距8.5米 距终点44.5米", "100米跨栏第六栏(距终点44.5米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle7 = buildRouteWithCalc(100 - 13 - 6 * 8.5, "100米跨栏 第七栏 间距8.5米 距终点36米", "100米跨栏第七栏(距终点36米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle8 = buildRouteWithCalc(100 - 13 - 7 * 8.5, "100米跨栏 第八栏 间距8.5米 距终点27.5米", "100米跨栏第八栏(距终点27.5米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle9 = buildRouteWithCalc(100 - 13 - 8 * 8.5, "100米跨栏 第九栏 间距8.5米 距终点19米", "100米跨栏第九栏(距终点19米)", flag1, bufferColor1, result100Hurdle);
                    CourseLayout const100Hurdle10 = buildRouteWithCalc(100 - 13 - 9 * 8.5, "100米跨栏 第十栏 间距8.5米 距终点10.5米", "100米跨栏第十栏(距终点10.5米)", flag1, bufferColor1, result100Hurdle);

                    // 添加栏间距信息
                    ArrayList hurdle1Zones = hurdle100.getZones();
                    String hurdle1ZoneCode = const100Hurdle1.getCode();
                    ArrayList hurdle1ZoneDistances = const100Hurdle1.getDistances();
                    hurdle1Zones.add(new RacePart("第一栏", hurdle1ZoneCode, hurdle1ZoneDistances));

                    ArrayList hurdle2Zones = hurdle100.getZones();
                    String hurdle2ZoneCode = const100Hurdle2.getCode();
                    ArrayList hurdle2ZoneDistances = const100Hurdle2.getDistances();
                    hurdle2Zones.add(new RacePart("第二栏", hurdle2ZoneCode, hurdle2ZoneDistances));

                    ArrayList hurdle3Zones = hurdle100.getZones();
                    String hurdle3ZoneCode = const100Hurdle3.getCode();
                    ArrayList hurdle3ZoneDistances = const100Hurdle3.getDistances();
                    hurdle3Zones.add(new RacePart("第三栏", hurdle3ZoneCode, hurdle3ZoneDistances));

                    ArrayList hurdle4Zones = hurdle100.getZones();
                    String hurdle4ZoneCode = const100Hurdle4.getCode();
                    ArrayList hurdle4ZoneDistances = const100Hurdle4.getDistances();
                    hurdle4Zones.add(new RacePart("第四栏", hurdle4ZoneCode, hurdle4ZoneDistances));

                    ArrayList hurdle5Zones = hurdle100.getZones();
                    String hurdle5ZoneCode = const100Hurdle5.getCode();
                    ArrayList hurdle5ZoneDistances = const100Hurdle5.getDistances();
                    hurdle5Zones.add(new RacePart("第五栏", hurdle5ZoneCode, hurdle5ZoneDistances));

                    ArrayList hurdle6Zones = hurdle100.getZones();
                    String hurdle6ZoneCode = const100Hurdle6.getCode();
                    ArrayList hurdle6ZoneDistances = const100Hurdle6.getDistances();
                    hurdle6Zones.add(new RacePart("第六栏", hurdle6ZoneCode, hurdle6ZoneDistances));

                    ArrayList hurdle7Zones = hurdle100.getZones();
                    String hurdle7ZoneCode = const100Hurdle7.getCode();
                    ArrayList hurdle7ZoneDistances = const100Hurdle7.getDistances();
                    hurdle7Zones.add(new RacePart("第七栏", hurdle7ZoneCode, hurdle7ZoneDistances));

                    ArrayList hurdle8Zones = hurdle100.getZones();
                    String hurdle8ZoneCode = const100Hurdle8.getCode();
                    ArrayList hurdle8ZoneDistances = const100Hurdle8.getDistances();
                    hurdle8Zones.add(new RacePart("第八栏", hurdle8ZoneCode, hurdle8ZoneDistances));

                    ArrayList hurdle9Zones = hurdle100.getZones();
                    String hurdle9ZoneCode = const100Hurdle9.getCode();
                    ArrayList hurdle9ZoneDistances = const100Hurdle9.getDistances();
                    hurdle9Zones.add(new RacePart("第九栏", hurdle9ZoneCode, hurdle9ZoneDistances));

                    ArrayList hurdle10Zones = hurdle100.getZones();
                    String hurdle10ZoneCode = const100Hurdle10.getCode();
                    ArrayList hurdle10ZoneDistances = const100Hurdle10.getDistances();
                    hurdle10Zones.add(new RacePart("第十栏", hurdle10ZoneCode, hurdle10ZoneDistances));

                    trackEntries.add(hurdle100.clone());
                }else{
                    markNoPermission("100米跨栏(成年女子、少年女子，全程分道)");
                }
            }else{
                // The too-small line uses dark red, and the same colour is used for every hurdle
                // event.
                addSection("100米跨栏(成年女子、少年女子，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }

        // ========== 100米跨栏(少年女子乙组，全程分道) ==========
        if (calcHurdle100CheckBox.isChecked()) {
            if (bestCost > 94.999) {
                if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_100B, selectedCalculations)) {
                    int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult result100HurdleY = new CalcResult("100米跨栏(少年女子乙组，全程分道)", null);
                    resultItems.add(result100HurdleY);
                    CourseLayout hurdle100y = buildRouteWithCalc(100, "100米跨栏(少年女子乙组，全程分道)", "100米跨栏", true, bufferColor1, result100HurdleY);
                    boolean flag2 = ((TrackPosition) hurdle100y.getDistances().get(0)).getType() == 4;
                    hurdle100y.setType(EventType.TRACK_HURDLE_100B);
                    ((CalcResult) androidx.activity.e_2.d(result100HurdleY, 1, result100HurdleY.getChildren())).setTitle("100米跨栏 起跑点");

                    // Same layout with 8 m spacing. The tenth hurdle is at 100 - 13 - 72 = 15 m
                    // from the finish.
                    CourseLayout const100YHurdle1 = buildRouteWithCalc(100 - 13, "100米跨栏 第一栏 间距13米 距终点87米", "100米跨栏第一栏(距终点87米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle2 = buildRouteWithCalc(100 - 13 - 8, "100米跨栏 第二栏 间距8米 距终点79米", "100米跨栏第二栏(距终点79米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle3 = buildRouteWithCalc(100 - 13 - 2 * 8, "100米跨栏 第三栏 间距8米 距终点71米", "100米跨栏第三栏(距终点71米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle4 = buildRouteWithCalc(100 - 13 - 3 * 8, "100米跨栏 第四栏 间距8米 距终点63米", "100米跨栏第四栏(距终点63米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle5 = buildRouteWithCalc(100 - 13 - 4 * 8, "100米跨栏 第五栏 间距8米 距终点55米", "100米跨栏第五栏(距终点55米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle6 = buildRouteWithCalc(100 - 13 - 5 * 8, "100米跨栏 第六栏 间距8米 距终点47米", "100米跨栏第六栏(距终点47米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle7 = buildRouteWithCalc(100 - 13 - 6 * 8, "100米跨栏 第七栏 间距8米 距终点39米", "100米跨栏第七栏(距终点39米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle8 = buildRouteWithCalc(100 - 13 - 7 * 8, "100米跨栏 第八栏 间距8米 距终点31米", "100米跨栏第八栏(距终点31米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle9 = buildRouteWithCalc(100 - 13 - 8 * 8, "100米跨栏 第九栏 间距8米 距终点23米", "100米跨栏第九栏(距终点23米)", flag2, bufferColor1, result100HurdleY);
                    CourseLayout const100YHurdle10 = buildRouteWithCalc(100 - 13 - 9 * 8, "100米跨栏 第十栏 间距8米 距终点15米", "100米跨栏第十栏(距终点15米)", flag2, bufferColor1, result100HurdleY);

                    // 添加栏间距信息
                    ArrayList hurdleY1Zones = hurdle100y.getZones();
                    String hurdleY1ZoneCode = const100YHurdle1.getCode();
                    ArrayList hurdleY1ZoneDistances = const100YHurdle1.getDistances();
                    hurdleY1Zones.add(new RacePart("第一栏", hurdleY1ZoneCode, hurdleY1ZoneDistances));

                    ArrayList hurdleY2Zones = hurdle100y.getZones();
                    String hurdleY2ZoneCode = const100YHurdle2.getCode();
                    ArrayList hurdleY2ZoneDistances = const100YHurdle2.getDistances();
                    hurdleY2Zones.add(new RacePart("第二栏", hurdleY2ZoneCode, hurdleY2ZoneDistances));

                    ArrayList hurdleY3Zones = hurdle100y.getZones();
                    String hurdleY3ZoneCode = const100YHurdle3.getCode();
                    ArrayList hurdleY3ZoneDistances = const100YHurdle3.getDistances();
                    hurdleY3Zones.add(new RacePart("第三栏", hurdleY3ZoneCode, hurdleY3ZoneDistances));

                    ArrayList hurdleY4Zones = hurdle100y.getZones();
                    String hurdleY4ZoneCode = const100YHurdle4.getCode();
                    ArrayList hurdleY4ZoneDistances = const100YHurdle4.getDistances();
                    hurdleY4Zones.add(new RacePart("第四栏", hurdleY4ZoneCode, hurdleY4ZoneDistances));

                    ArrayList hurdleY5Zones = hurdle100y.getZones();
                    String hurdleY5ZoneCode = const100YHurdle5.getCode();
                    ArrayList hurdleY5ZoneDistances = const100YHurdle5.getDistances();
                    hurdleY5Zones.add(new RacePart("第五栏", hurdleY5ZoneCode, hurdleY5ZoneDistances));

                    ArrayList hurdleY6Zones = hurdle100y.getZones();
                    String hurdleY6ZoneCode = const100YHurdle6.getCode();
                    ArrayList hurdleY6ZoneDistances = const100YHurdle6.getDistances();
                    hurdleY6Zones.add(new RacePart("第六栏", hurdleY6ZoneCode, hurdleY6ZoneDistances));

                    ArrayList hurdleY7Zones = hurdle100y.getZones();
                    String hurdleY7ZoneCode = const100YHurdle7.getCode();
                    ArrayList hurdleY7ZoneDistances = const100YHurdle7.getDistances();
                    hurdleY7Zones.add(new RacePart("第七栏", hurdleY7ZoneCode, hurdleY7ZoneDistances));

                    ArrayList hurdleY8Zones = hurdle100y.getZones();
                    String hurdleY8ZoneCode = const100YHurdle8.getCode();
                    ArrayList hurdleY8ZoneDistances = const100YHurdle8.getDistances();
                    hurdleY8Zones.add(new RacePart("第八栏", hurdleY8ZoneCode, hurdleY8ZoneDistances));

                    ArrayList hurdleY9Zones = hurdle100y.getZones();
                    String hurdleY9ZoneCode = const100YHurdle9.getCode();
                    ArrayList hurdleY9ZoneDistances = const100YHurdle9.getDistances();
                    hurdleY9Zones.add(new RacePart("第九栏", hurdleY9ZoneCode, hurdleY9ZoneDistances));

                    ArrayList hurdleY10Zones = hurdle100y.getZones();
                    String hurdleY10ZoneCode = const100YHurdle10.getCode();
                    ArrayList hurdleY10ZoneDistances = const100YHurdle10.getDistances();
                    hurdleY10Zones.add(new RacePart("第十栏", hurdleY10ZoneCode, hurdleY10ZoneDistances));
                    trackEntries.add(hurdle100y.clone());
                }else{
                    markNoPermission("100米跨栏(少年女子乙组，全程分道)");
                }
            }else{
                addSection("100米跨栏(少年女子乙组，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }

        // ========== 110米跨栏(成年男子、少年男子，全程分道) ==========
        if (calcHurdle100CheckBox.isChecked()) {
            // The 110 m events require a perimeter above 101.999, the same tolerance pattern as
            // the 100 m check.
            if (bestCost > 101.999) {
                if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_110A, selectedCalculations)) {
                    int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult result110Hurdle = new CalcResult("110米跨栏(成年男子、少年男子，全程分道)", null);
                    resultItems.add(result110Hurdle);
                    CourseLayout hurdle110 = buildRouteWithCalc(110, "110米跨栏(成年男子、少年男子，全程分道)", "110米跨栏", true, bufferColor1, result110Hurdle);
                    boolean flag3 = ((TrackPosition) hurdle110.getDistances().get(0)).getType() == 4;

                    hurdle110.setType(EventType.TRACK_HURDLE_110A);
                    ((CalcResult) androidx.activity.e_2.d(result110Hurdle, 1, result110Hurdle.getChildren())).setTitle("110米跨栏 起跑点");

                    // Precomputed distances to the finish: 110 - 13.72 = 96.28, then minus 9.14
                    // each, down to 14.02 for the tenth. The long decimals are the double results
                    // of that subtraction chain, while the labels show the rounded figures.
                    CourseLayout const110Hurdle1 = buildRouteWithCalc(96.28, "110米跨栏 第一栏 间距13.72米 距终点96.28米", "110米跨栏第一栏(距终点96.28米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle2 = buildRouteWithCalc(87.14, "110米跨栏 第二栏 间距9.14米 距终点87.14米", "110米跨栏第二栏(距终点87.14米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle3 = buildRouteWithCalc(78.0, "110米跨栏 第三栏 间距9.14米 距终点78米", "110米跨栏第三栏(距终点78米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle4 = buildRouteWithCalc(68.86, "110米跨栏 第四栏 间距9.14米 距终点68.86米", "110米跨栏第四栏(距终点68.86米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle5 = buildRouteWithCalc(59.72, "110米跨栏 第五栏 间距9.14米 距终点59.72米", "110米跨栏第五栏(距终点59.72米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle6 = buildRouteWithCalc(50.58, "110米跨栏 第六栏 间距9.14米 距终点50.58米", "110米跨栏第六栏(距终点50.58米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle7 = buildRouteWithCalc(41.44, "110米跨栏 第七栏 间距9.14米 距终点41.44米", "110米跨栏第七栏(距终点41.44米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle8 = buildRouteWithCalc(32.3, "110米跨栏 第八栏 间距9.14米 距终点32.3米", "110米跨栏第八栏(距终点32.3米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle9 = buildRouteWithCalc(23.159999999999997, "110米跨栏 第九栏 间距9.14米 距终点23.16米", "110米跨栏第九栏(距终点23.16米)", flag3, bufferColor1, result110Hurdle);
                    CourseLayout const110Hurdle10 = buildRouteWithCalc(14.02, "110米跨栏 第十栏 间距9.14米 距终点14.02米", "110米跨栏第十栏(距终点14.02米)", flag3, bufferColor1, result110Hurdle);

                    // 添加栏间距信息
                    ArrayList hurdle1Zones = hurdle110.getZones();
                    String hurdle1ZoneCode = const110Hurdle1.getCode();
                    ArrayList hurdle1ZoneDistances = const110Hurdle1.getDistances();
                    hurdle1Zones.add(new RacePart("第一栏", hurdle1ZoneCode, hurdle1ZoneDistances));

                    ArrayList hurdle2Zones = hurdle110.getZones();
                    String hurdle2ZoneCode = const110Hurdle2.getCode();
                    ArrayList hurdle2ZoneDistances = const110Hurdle2.getDistances();
                    hurdle2Zones.add(new RacePart("第二栏", hurdle2ZoneCode, hurdle2ZoneDistances));

                    ArrayList hurdle3Zones = hurdle110.getZones();
                    String hurdle3ZoneCode = const110Hurdle3.getCode();
                    ArrayList hurdle3ZoneDistances = const110Hurdle3.getDistances();
                    hurdle3Zones.add(new RacePart("第三栏", hurdle3ZoneCode, hurdle3ZoneDistances));

                    ArrayList hurdle4Zones = hurdle110.getZones();
                    String hurdle4ZoneCode = const110Hurdle4.getCode();
                    ArrayList hurdle4ZoneDistances = const110Hurdle4.getDistances();
                    hurdle4Zones.add(new RacePart("第四栏", hurdle4ZoneCode, hurdle4ZoneDistances));

                    ArrayList hurdle5Zones = hurdle110.getZones();
                    String hurdle5ZoneCode = const110Hurdle5.getCode();
                    ArrayList hurdle5ZoneDistances = const110Hurdle5.getDistances();
                    hurdle5Zones.add(new RacePart("第五栏", hurdle5ZoneCode, hurdle5ZoneDistances));

                    ArrayList hurdle6Zones = hurdle110.getZones();
                    String hurdle6ZoneCode = const110Hurdle6.getCode();
                    ArrayList hurdle6ZoneDistances = const110Hurdle6.getDistances();
                    hurdle6Zones.add(new RacePart("第六栏", hurdle6ZoneCode, hurdle6ZoneDistances));

                    ArrayList hurdle7Zones = hurdle110.getZones();
                    String hurdle7ZoneCode = const110Hurdle7.getCode();
                    ArrayList hurdle7ZoneDistances = const110Hurdle7.getDistances();
                    hurdle7Zones.add(new RacePart("第七栏", hurdle7ZoneCode, hurdle7ZoneDistances));

                    ArrayList hurdle8Zones = hurdle110.getZones();
                    String hurdle8ZoneCode = const110Hurdle8.getCode();
                    ArrayList hurdle8ZoneDistances = const110Hurdle8.getDistances();
                    hurdle8Zones.add(new RacePart("第八栏", hurdle8ZoneCode, hurdle8ZoneDistances));

                    ArrayList hurdle9Zones = hurdle110.getZones();
                    String hurdle9ZoneCode = const110Hurdle9.getCode();
                    ArrayList hurdle9ZoneDistances = const110Hurdle9.getDistances();
                    hurdle9Zones.add(new RacePart("第九栏", hurdle9ZoneCode, hurdle9ZoneDistances));

                    ArrayList hurdle10Zones = hurdle110.getZones();
                    String hurdle10ZoneCode = const110Hurdle10.getCode();
                    ArrayList hurdle10ZoneDistances = const110Hurdle10.getDistances();
                    hurdle10Zones.add(new RacePart("第十栏", hurdle10ZoneCode, hurdle10ZoneDistances));
                    trackEntries.add(hurdle110.clone());
                }else{
                    markNoPermission("110米跨栏(成年男子、少年男子，全程分道)");
                }
            }else{
                addSection("110米跨栏(成年男子、少年男子，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }

        // ========== 110米跨栏(少年男子乙组，全程分道) ==========
        if (calcHurdle100CheckBox.isChecked()) {
            if (bestCost > 101.999) {
                if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_110B, selectedCalculations)) {
                    int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult result110HurdleY = new CalcResult("110米跨栏(少年男子乙组，全程分道)", null);
                    resultItems.add(result110HurdleY);
                    CourseLayout hurdle110y = buildRouteWithCalc(110, "110米跨栏(少年男子乙组，全程分道)", "110米跨栏", true, bufferColor1, result110HurdleY);
                    boolean flag4 = ((TrackPosition) hurdle110y.getDistances().get(0)).getType() == 4;
                    hurdle110y.setType(EventType.TRACK_HURDLE_110B);
                    ((CalcResult) androidx.activity.e_2.d(result110HurdleY, 1, result110HurdleY.getChildren())).setTitle("110米跨栏 起跑点");

                    // Youth B uses 8.7 m spacing after the same 13.72 m first hurdle. The tenth is
                    // at 17.98 m from the finish.
                    CourseLayout const110YHurdle1 = buildRouteWithCalc(96.28, "110米跨栏 第一栏 间距13.72米 距终点96.28米", "110米跨栏第一栏(距终点96.28米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle2 = buildRouteWithCalc(87.58, "110米跨栏 第二栏 间距8.7米 距终点87.58米", "110米跨栏第二栏(距终点87.58米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle3 = buildRouteWithCalc(78.88, "110米跨栏 第三栏 间距8.7米 距终点78.88米", "110米跨栏第三栏(距终点78.88米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle4 = buildRouteWithCalc(70.18, "110米跨栏 第四栏 间距8.7米 距终点70.18米", "110米跨栏第四栏(距终点70.18米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle5 = buildRouteWithCalc(61.480000000000004, "110米跨栏 第五栏 间距8.7米 距终点61.48米", "110米跨栏第五栏(距终点61.48米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle6 = buildRouteWithCalc(52.78, "110米跨栏 第六栏 间距8.7米 距终点52.78米", "110米跨栏第六栏(距终点52.78米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle7 = buildRouteWithCalc(44.080000000000005, "110米跨栏 第七栏 间距8.7米 距终点44.08米", "110米跨栏第七栏(距终点44.08米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle8 = buildRouteWithCalc(35.38000000000001, "110米跨栏 第八栏 间距8.7米 距终点35.38米", "110米跨栏第八栏(距终点35.38米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle9 = buildRouteWithCalc(26.680000000000007, "110米跨栏 第九栏 间距8.7米 距终点26.68米", "110米跨栏第九栏(距终点26.68米)", flag4, bufferColor1, result110HurdleY);
                    CourseLayout const110YHurdle10 = buildRouteWithCalc(17.98, "110米跨栏 第十栏 间距8.7米 距终点17.98米", "110米跨栏第十栏(距终点17.98米)", flag4, bufferColor1, result110HurdleY);

                    // 添加栏间距信息
                    ArrayList hurdleY1Zones = hurdle110y.getZones();
                    String hurdleY1ZoneCode = const110YHurdle1.getCode();
                    ArrayList hurdleY1ZoneDistances = const110YHurdle1.getDistances();
                    hurdleY1Zones.add(new RacePart("第一栏", hurdleY1ZoneCode, hurdleY1ZoneDistances));

                    ArrayList hurdleY2Zones = hurdle110y.getZones();
                    String hurdleY2ZoneCode = const110YHurdle2.getCode();
                    ArrayList hurdleY2ZoneDistances = const110YHurdle2.getDistances();
                    hurdleY2Zones.add(new RacePart("第二栏", hurdleY2ZoneCode, hurdleY2ZoneDistances));

                    ArrayList hurdleY3Zones = hurdle110y.getZones();
                    String hurdleY3ZoneCode = const110YHurdle3.getCode();
                    ArrayList hurdleY3ZoneDistances = const110YHurdle3.getDistances();
                    hurdleY3Zones.add(new RacePart("第三栏", hurdleY3ZoneCode, hurdleY3ZoneDistances));

                    ArrayList hurdleY4Zones = hurdle110y.getZones();
                    String hurdleY4ZoneCode = const110YHurdle4.getCode();
                    ArrayList hurdleY4ZoneDistances = const110YHurdle4.getDistances();
                    hurdleY4Zones.add(new RacePart("第四栏", hurdleY4ZoneCode, hurdleY4ZoneDistances));

                    ArrayList hurdleY5Zones = hurdle110y.getZones();
                    String hurdleY5ZoneCode = const110YHurdle5.getCode();
                    ArrayList hurdleY5ZoneDistances = const110YHurdle5.getDistances();
                    hurdleY5Zones.add(new RacePart("第五栏", hurdleY5ZoneCode, hurdleY5ZoneDistances));

                    ArrayList hurdleY6Zones = hurdle110y.getZones();
                    String hurdleY6ZoneCode = const110YHurdle6.getCode();
                    ArrayList hurdleY6ZoneDistances = const110YHurdle6.getDistances();
                    hurdleY6Zones.add(new RacePart("第六栏", hurdleY6ZoneCode, hurdleY6ZoneDistances));

                    ArrayList hurdleY7Zones = hurdle110y.getZones();
                    String hurdleY7ZoneCode = const110YHurdle7.getCode();
                    ArrayList hurdleY7ZoneDistances = const110YHurdle7.getDistances();
                    hurdleY7Zones.add(new RacePart("第七栏", hurdleY7ZoneCode, hurdleY7ZoneDistances));

                    ArrayList hurdleY8Zones = hurdle110y.getZones();
                    String hurdleY8ZoneCode = const110YHurdle8.getCode();
                    ArrayList hurdleY8ZoneDistances = const110YHurdle8.getDistances();
                    hurdleY8Zones.add(new RacePart("第八栏", hurdleY8ZoneCode, hurdleY8ZoneDistances));

                    ArrayList hurdleY9Zones = hurdle110y.getZones();
                    String hurdleY9ZoneCode = const110YHurdle9.getCode();
                    ArrayList hurdleY9ZoneDistances = const110YHurdle9.getDistances();
                    hurdleY9Zones.add(new RacePart("第九栏", hurdleY9ZoneCode, hurdleY9ZoneDistances));

                    ArrayList hurdleY10Zones = hurdle110y.getZones();
                    String hurdleY10ZoneCode = const110YHurdle10.getCode();
                    ArrayList hurdleY10ZoneDistances = const110YHurdle10.getDistances();
                    hurdleY10Zones.add(new RacePart("第十栏", hurdleY10ZoneCode, hurdleY10ZoneDistances));
                    trackEntries.add(hurdle110y.clone());
                }else{
                    markNoPermission("110米跨栏(少年男子乙组，全程分道)");
                }
            }else{
                addSection("110米跨栏(少年男子乙组，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }

        // ========== 200米跨栏(全程分道) ==========
        if (bestCost > 191.999) {
            if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_200, selectedCalculations)) {
                int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult result200Hurdle = new CalcResult("200米跨栏(全程分道)", null);
                resultItems.add(result200Hurdle);
                CourseLayout hurdle200 = buildRouteWithCalc(200, "200米跨栏(全程分道)", "200米跨栏", false, bufferColor1, result200Hurdle);
                hurdle200.setType(EventType.TRACK_HURDLE_200);
                ((CalcResult) androidx.activity.e_2.d(result200Hurdle, 1, result200Hurdle.getChildren())).setTitle("200米跨栏 起跑点");

                // First hurdle 16 m from the start, then every 19 m. The tenth is at 200 - 16 -
                // 171 = 13 m from the finish.
                CourseLayout const200Hurdle1 = buildRouteWithCalc(200 - 16, "200米跨栏 第一栏 间距16米", "200米跨栏第一栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle2 = buildRouteWithCalc(200 - 16 - 19, "200米跨栏 第二栏 间距19米", "200米跨栏第二栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle3 = buildRouteWithCalc(200 - 16 - 2 * 19, "200米跨栏 第三栏 间距19米", "200米跨栏第三栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle4 = buildRouteWithCalc(200 - 16 - 3 * 19, "200米跨栏 第四栏 间距19米", "200米跨栏第四栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle5 = buildRouteWithCalc(200 - 16 - 4 * 19, "200米跨栏 第五栏 间距19米", "200米跨栏第五栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle6 = buildRouteWithCalc(200 - 16 - 5 * 19, "200米跨栏 第六栏 间距19米", "200米跨栏第六栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle7 = buildRouteWithCalc(200 - 16 - 6 * 19, "200米跨栏 第七栏 间距19米", "200米跨栏第七栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle8 = buildRouteWithCalc(200 - 16 - 7 * 19, "200米跨栏 第八栏 间距19米", "200米跨栏第八栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle9 = buildRouteWithCalc(200 - 16 - 8 * 19, "200米跨栏 第九栏 间距19米", "200米跨栏第九栏", false, bufferColor1, result200Hurdle);
                CourseLayout const200Hurdle10 = buildRouteWithCalc(200 - 16 - 9 * 19, "200米跨栏 第十栏 间距19米 距终点13米", "200米跨栏第十栏", false, bufferColor1, result200Hurdle);

                // 添加栏间距信息
                ArrayList hurdle200Zones1 = hurdle200.getZones();
                ArrayList hurdle200Zone1Items = const200Hurdle1.getDistances();
                hurdle200Zones1.add(new RacePart("第一栏", "200米跨栏第一栏", hurdle200Zone1Items));

                ArrayList hurdle200Zones2 = hurdle200.getZones();
                ArrayList hurdle200Zone2Items = const200Hurdle2.getDistances();
                hurdle200Zones2.add(new RacePart("第二栏", "200米跨栏第二栏", hurdle200Zone2Items));

                ArrayList hurdle200Zones3 = hurdle200.getZones();
                ArrayList hurdle200Zone3Items = const200Hurdle3.getDistances();
                hurdle200Zones3.add(new RacePart("第三栏", "200米跨栏第三栏", hurdle200Zone3Items));

                ArrayList hurdle200Zones4 = hurdle200.getZones();
                ArrayList hurdle200Zone4Items = const200Hurdle4.getDistances();
                hurdle200Zones4.add(new RacePart("第四栏", "200米跨栏第四栏", hurdle200Zone4Items));

                ArrayList hurdle200Zones5 = hurdle200.getZones();
                ArrayList hurdle200Zone5Items = const200Hurdle5.getDistances();
                hurdle200Zones5.add(new RacePart("第五栏", "200米跨栏第五栏", hurdle200Zone5Items));

                ArrayList hurdle200Zones6 = hurdle200.getZones();
                ArrayList hurdle200Zone6Items = const200Hurdle6.getDistances();
                hurdle200Zones6.add(new RacePart("第六栏", "200米跨栏第六栏", hurdle200Zone6Items));

                ArrayList hurdle200Zones7 = hurdle200.getZones();
                ArrayList hurdle200Zone7Items = const200Hurdle7.getDistances();
                hurdle200Zones7.add(new RacePart("第七栏", "200米跨栏第七栏", hurdle200Zone7Items));

                ArrayList hurdle200Zones8 = hurdle200.getZones();
                ArrayList hurdle200Zone8Items = const200Hurdle8.getDistances();
                hurdle200Zones8.add(new RacePart("第八栏", "200米跨栏第八栏", hurdle200Zone8Items));

                ArrayList hurdle200Zones9 = hurdle200.getZones();
                ArrayList hurdle200Zone9Items = const200Hurdle9.getDistances();
                hurdle200Zones9.add(new RacePart("第九栏", "200米跨栏第九栏", hurdle200Zone9Items));

                ArrayList hurdle200Zones10 = hurdle200.getZones();
                ArrayList hurdle200Zone10Items = const200Hurdle10.getDistances();
                hurdle200Zones10.add(new RacePart("第十栏", "200米跨栏第十栏", hurdle200Zone10Items));
                trackEntries.add(hurdle200.clone());
            }else{
                markNoPermission("200米跨栏(全程分道)");
            }
        }else{
            addSection("200米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }

        // ========== 300米跨栏(全程分道) ==========
        if (bestCost > 269.999) {
            if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_300, selectedCalculations)) {
                int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult result300Hurdle = new CalcResult("300米跨栏(全程分道)", null);
                resultItems.add(result300Hurdle);
                CourseLayout hurdle300 = buildRouteWithCalc(300, "300米跨栏(全程分道)", "300米跨栏", false, bufferColor1, result300Hurdle);
                hurdle300.setType(EventType.TRACK_HURDLE_300);
                ((CalcResult) androidx.activity.e_2.d(result300Hurdle, 1, result300Hurdle.getChildren())).setTitle("300米跨栏 起跑点");

                // First hurdle 15 m from the start, then every 35 m, eight hurdles in all. The
                // eighth is at 300 - 15 - 245 = 40 m from the finish.
                CourseLayout const300Hurdle1 = buildRouteWithCalc(300 - 15, "300米跨栏 第一栏 间距15米", "300米跨栏第一栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle2 = buildRouteWithCalc(300 - 15 - 35, "300米跨栏 第二栏 间距35米", "300米跨栏第二栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle3 = buildRouteWithCalc(300 - 15 - 2 * 35, "300米跨栏 第三栏 间距35米", "300米跨栏第三栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle4 = buildRouteWithCalc(300 - 15 - 3 * 35, "300米跨栏 第四栏 间距35米", "300米跨栏第四栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle5 = buildRouteWithCalc(300 - 15 - 4 * 35, "300米跨栏 第五栏 间距35米", "300米跨栏第五栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle6 = buildRouteWithCalc(300 - 15 - 5 * 35, "300米跨栏 第六栏 间距35米", "300米跨栏第六栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle7 = buildRouteWithCalc(300 - 15 - 6 * 35, "300米跨栏 第七栏 间距35米", "300米跨栏第七栏", false, bufferColor1, result300Hurdle);
                CourseLayout const300Hurdle8 = buildRouteWithCalc(300 - 15 - 7 * 35, "300米跨栏 第八栏 间距35米 距终点40米", "300米跨栏第八栏", false, bufferColor1, result300Hurdle);

                // 添加栏间距信息
                ArrayList hurdle300Zones1 = hurdle300.getZones();
                ArrayList hurdle300Zone1Items = const300Hurdle1.getDistances();
                hurdle300Zones1.add(new RacePart("第一栏", "300米跨栏第一栏", hurdle300Zone1Items));

                ArrayList hurdle300Zones2 = hurdle300.getZones();
                ArrayList hurdle300Zone2Items = const300Hurdle2.getDistances();
                hurdle300Zones2.add(new RacePart("第二栏", "300米跨栏第二栏", hurdle300Zone2Items));

                ArrayList hurdle300Zones3 = hurdle300.getZones();
                ArrayList hurdle300Zone3Items = const300Hurdle3.getDistances();
                hurdle300Zones3.add(new RacePart("第三栏", "300米跨栏第三栏", hurdle300Zone3Items));

                ArrayList hurdle300Zones4 = hurdle300.getZones();
                ArrayList hurdle300Zone4Items = const300Hurdle4.getDistances();
                hurdle300Zones4.add(new RacePart("第四栏", "300米跨栏第四栏", hurdle300Zone4Items));

                ArrayList hurdle300Zones5 = hurdle300.getZones();
                ArrayList hurdle300Zone5Items = const300Hurdle5.getDistances();
                hurdle300Zones5.add(new RacePart("第五栏", "300米跨栏第五栏", hurdle300Zone5Items));

                ArrayList hurdle300Zones6 = hurdle300.getZones();
                ArrayList hurdle300Zone6Items = const300Hurdle6.getDistances();
                hurdle300Zones6.add(new RacePart("第六栏", "300米跨栏第六栏", hurdle300Zone6Items));

                ArrayList hurdle300Zones7 = hurdle300.getZones();
                ArrayList hurdle300Zone7Items = const300Hurdle7.getDistances();
                hurdle300Zones7.add(new RacePart("第七栏", "300米跨栏第七栏", hurdle300Zone7Items));

                ArrayList hurdle300Zones8 = hurdle300.getZones();
                ArrayList hurdle300Zone8Items = const300Hurdle8.getDistances();
                hurdle300Zones8.add(new RacePart("第八栏", "300米跨栏第八栏", hurdle300Zone8Items));
                trackEntries.add(hurdle300.clone());
            }else{
                markNoPermission("300米跨栏(全程分道)");
            }
        }else{
            addSection("300米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }

        // ========== 400米跨栏(全程分道) ==========
        if (bestCost > 369.999) {
            if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_400, selectedCalculations)) {
                int bufferColor1 = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult result400Hurdle = new CalcResult("400米跨栏(全程分道)", null);
                resultItems.add(result400Hurdle);
                CourseLayout hurdle400 = buildRouteWithCalc(400, "400米跨栏(全程分道)", "400米跨栏", false, bufferColor1, result400Hurdle);
                hurdle400.setType(EventType.TRACK_HURDLE_400);
                ((CalcResult) androidx.activity.e_2.d(result400Hurdle, 1, result400Hurdle.getChildren())).setTitle("400米跨栏 起跑点");

                // First hurdle 45 m from the start, then every 35 m. The tenth is at 400 - 45 -
                // 315 = 40 m from the finish.
                CourseLayout const400Hurdle1 = buildRouteWithCalc(400 - 45, "400米跨栏 第一栏 间距45米", "400米跨栏第一栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle2 = buildRouteWithCalc(400 - 45 - 35, "400米跨栏 第二栏 间距35米", "400米跨栏第二栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle3 = buildRouteWithCalc(400 - 45 - 2 * 35, "400米跨栏 第三栏 间距35米", "400米跨栏第三栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle4 = buildRouteWithCalc(400 - 45 - 3 * 35, "400米跨栏 第四栏 间距35米", "400米跨栏第四栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle5 = buildRouteWithCalc(400 - 45 - 4 * 35, "400米跨栏 第五栏 间距35米", "400米跨栏第五栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle6 = buildRouteWithCalc(400 - 45 - 5 * 35, "400米跨栏 第六栏 间距35米", "400米跨栏第六栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle7 = buildRouteWithCalc(400 - 45 - 6 * 35, "400米跨栏 第七栏 间距35米", "400米跨栏第七栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle8 = buildRouteWithCalc(400 - 45 - 7 * 35, "400米跨栏 第八栏 间距35米", "400米跨栏第八栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle9 = buildRouteWithCalc(400 - 45 - 8 * 35, "400米跨栏 第九栏 间距35米", "400米跨栏第九栏", false, bufferColor1, result400Hurdle);
                CourseLayout const400Hurdle10 = buildRouteWithCalc(400 - 45 - 9 * 35, "400米跨栏 第十栏 间距35米 距终点40米", "400米跨栏第十栏", false, bufferColor1, result400Hurdle);

                // 添加栏间距信息
                ArrayList hurdle400Zones1 = hurdle400.getZones();
                ArrayList hurdle400Zone1Items = const400Hurdle1.getDistances();
                hurdle400Zones1.add(new RacePart("第一栏", "400米跨栏第一栏", hurdle400Zone1Items));

                ArrayList hurdle400Zones2 = hurdle400.getZones();
                ArrayList hurdle400Zone2Items = const400Hurdle2.getDistances();
                hurdle400Zones2.add(new RacePart("第二栏", "400米跨栏第二栏", hurdle400Zone2Items));

                ArrayList hurdle400Zones3 = hurdle400.getZones();
                ArrayList hurdle400Zone3Items = const400Hurdle3.getDistances();
                hurdle400Zones3.add(new RacePart("第三栏", "400米跨栏第三栏", hurdle400Zone3Items));

                ArrayList hurdle400Zones4 = hurdle400.getZones();
                ArrayList hurdle400Zone4Items = const400Hurdle4.getDistances();
                hurdle400Zones4.add(new RacePart("第四栏", "400米跨栏第四栏", hurdle400Zone4Items));

                ArrayList hurdle400Zones5 = hurdle400.getZones();
                ArrayList hurdle400Zone5Items = const400Hurdle5.getDistances();
                hurdle400Zones5.add(new RacePart("第五栏", "400米跨栏第五栏", hurdle400Zone5Items));

                ArrayList hurdle400Zones6 = hurdle400.getZones();
                ArrayList hurdle400Zone6Items = const400Hurdle6.getDistances();
                hurdle400Zones6.add(new RacePart("第六栏", "400米跨栏第六栏", hurdle400Zone6Items));

                ArrayList hurdle400Zones7 = hurdle400.getZones();
                ArrayList hurdle400Zone7Items = const400Hurdle7.getDistances();
                hurdle400Zones7.add(new RacePart("第七栏", "400米跨栏第七栏", hurdle400Zone7Items));

                ArrayList hurdle400Zones8 = hurdle400.getZones();
                ArrayList hurdle400Zone8Items = const400Hurdle8.getDistances();
                hurdle400Zones8.add(new RacePart("第八栏", "400米跨栏第八栏", hurdle400Zone8Items));

                ArrayList hurdle400Zones9 = hurdle400.getZones();
                ArrayList hurdle400Zone9Items = const400Hurdle9.getDistances();
                hurdle400Zones9.add(new RacePart("第九栏", "400米跨栏第九栏", hurdle400Zone9Items));

                ArrayList hurdle400Zones10 = hurdle400.getZones();
                ArrayList hurdle400Zone10Items = const400Hurdle10.getDistances();
                hurdle400Zones10.add(new RacePart("第十栏", "400米跨栏第十栏", hurdle400Zone10Items));
                trackEntries.add(hurdle400.clone());
            }else{
                markNoPermission("400米跨栏(全程分道)");
            }
        }else{
            addSection("400米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }

        // ========== 800米分道起跑 ==========
        if (androidx.activity.e_2.z(EventType.PARTIAL_TRACK_800, selectedCalculations)) {
            // Unlike the partial-lane relays, this result is used without a null check.
            CourseLayout partialTrack800 = build800mPlainStart();
            // The type is set before the clone is taken, as for every other entry.
            partialTrack800.setType(EventType.PARTIAL_TRACK_800);
            trackEntries.add(partialTrack800.clone());
        }else{
            markNoPermission("800米分道起跑");
        }

        // ========== 800米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(EventType.NON_TRACK_800, selectedCalculations)) {
            // The arc-start distance races all go through buildStaggeredRaceInto with the race
            // length in metres.
            CourseLayout nonTrack800 = buildStaggeredRaceInto(800, "800米不分道跑(弧形起跑线)", "800米");
            nonTrack800.setType(EventType.NON_TRACK_800);
            trackEntries.add(nonTrack800.clone());
        }else{
            markNoPermission("800米不分道跑(弧形起跑线)");
        }

        // ========== 1000米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(EventType.NON_TRACK_1000, selectedCalculations)) {
            CourseLayout nonTrack1000 = buildStaggeredRaceInto(1000, "1000米不分道跑(弧形起跑线)", "1000米");
            nonTrack1000.setType(EventType.NON_TRACK_1000);
            trackEntries.add(nonTrack1000.clone());
        }else{
            markNoPermission("1000米不分道跑(弧形起跑线)");
        }

        // ========== 1500米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(EventType.NON_TRACK_1500, selectedCalculations)) {
            CourseLayout nonTrack1500 = buildStaggeredRaceInto(1500, "1500米不分道跑(弧形起跑线)", "1500米");
            nonTrack1500.setType(EventType.NON_TRACK_1500);
            trackEntries.add(nonTrack1500.clone());
        }else{
            markNoPermission("1500米不分道跑(弧形起跑线)");
        }

        // ========== 3000米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(EventType.NON_TRACK_3000, selectedCalculations)) {
            CourseLayout nonTrack3000 = buildStaggeredRaceInto(3000, "3000米不分道跑(弧形起跑线)", "3000米");
            nonTrack3000.setType(EventType.NON_TRACK_3000);
            trackEntries.add(nonTrack3000.clone());
        }else{
            markNoPermission("3000米不分道跑(弧形起跑线)");
        }

        // ========== 5000米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(EventType.NON_TRACK_5000, selectedCalculations)) {
            CourseLayout nonTrack5000 = buildStaggeredRaceInto(5000, "5000米不分道跑(弧形起跑线)", "5000米");
            nonTrack5000.setType(EventType.NON_TRACK_5000);
            trackEntries.add(nonTrack5000.clone());
        }else{
            markNoPermission("5000米不分道跑(弧形起跑线)");
        }

        // ========== 10000米不分道跑(弧形起跑线) ==========
        if (androidx.activity.e_2.z(EventType.NON_TRACK_10000, selectedCalculations)) {
            CourseLayout nonTrack10000 = buildStaggeredRaceInto(10000, "10000米不分道跑(弧形起跑线)", "10000米");
            nonTrack10000.setType(EventType.NON_TRACK_10000);
            trackEntries.add(nonTrack10000.clone());
        }else{
            markNoPermission("10000米不分道跑(弧形起跑线)");
        }
        // 第二组弧形起跑线仅在 8 到 10 道时计算
        if (MathUtils.isStandardTrack(this.bestCost) && laneCount >= 8 && laneCount <= 10) {
            // Needs at least five entries in bendPositions, which holds only if the lane search
            // above found a segment for every lane. The list is emptied as soon as one lane
            // misses. Index 4 is the fifth lane, counting lane 0 as the first.
            double breakDistance = (Double) bendPositions.get(4);
            // The running-line length of the lane at index 4.
            double lane5Length = trackGeometry.runningLineLength((Double) runningRadii.get(4));
            // ========== 第二组弧形起跑线(第一分界线位置) ==========
            if (androidx.activity.e_2.z(EventType.NON_TRACK_GROUP2_A, selectedCalculations)) {
                // The perimeter is read into a local before the boundary expression uses it.
                double perimeterNow = this.bestCost;
                // Start distance for the first boundary line: (L5 - P) / 2 + P - d, with L5 the
                // lane-5 running-line length, P the perimeter and d the lane-5 straight position.
                // Example: P = 400, L5 = 425, d = 12 gives 12.5 + 400 - 12 = 400.5.
                CourseLayout nonTrackGroup2_a = buildStaggeredRace((lane5Length - perimeterNow) / 2.0 + perimeterNow - breakDistance, "第二组弧形起跑线(第一分界线位置)");
                nonTrackGroup2_a.setType(EventType.NON_TRACK_GROUP2_A);
                trackEntries.add(nonTrackGroup2_a.clone());
            }else{
                markNoPermission("第二组弧形起跑线(第一分界线位置)");
            }

            // The third-boundary group uses the same breakDistance as the first.
            if (androidx.activity.e_2.z(EventType.NON_TRACK_GROUP2_C, selectedCalculations)) {
                // Start distance for the third boundary line is half the perimeter minus the
                // lane-5 position. Example: P = 400, d = 12 gives 188.
                CourseLayout nonTrackGroup2_c = buildStaggeredRace(this.bestCost / 2.0 - breakDistance, "第二组弧形起跑线(第三分界线位置)");
                nonTrackGroup2_c.setType(EventType.NON_TRACK_GROUP2_C);
                trackEntries.add(nonTrackGroup2_c.clone());
            }else{
                markNoPermission("第二组弧形起跑线(第三分界线位置)");
            }

        }

        // ========== 跑道数据信息 ==========
        // 每条道实跑线的周长
        CalcResult trackData = new CalcResult("跑道数据信息", null);
        resultItems.add(trackData);
        // Lanes are numbered from 1 in the text while the angle index starts at 0.
        for (int lane = 0; lane < laneCount; lane++) {
            // The format string has only one specifier of its own, %d for the lane number. The
            // second argument, the running-line length, is printed only if AppState.formatPattern()
            // supplies a specifier for it. String.format silently ignores surplus arguments.
            String lineFormat = "第%d道 实跑线周长" + AppState.formatPattern() + "米";
            trackData.addChild(String.format(lineFormat, lane + 1, trackGeometry.runningLineLength(getAngleDegrees(lane))));
        }
        // 在跑道数据信息后面添加一个空行
        CalcResult emptyForNextLine = new CalcResult("", null);
        resultItems.add(emptyForNextLine);

        // The first and second break lines are built after the track data list, and both are
        // handed to the main graph below.
        CourseLayout breakLine1 = this.buildOtherRaceForCompositeTrack(true);
        CourseLayout breakLine2 = this.buildOtherRaceForCompositeTrack(false);

        // 刷新适配器数据
        treeAdapter.rebuildVisibleItems(resultItems);
        treeAdapter.notifyDataSetChanged();

        // 按用户的勾选记录决定各项是否显示
        for (CourseLayout layout : (ArrayList<CourseLayout>) trackEntries) {
            // Types with no recorded choice default to enabled, so new result types show until the
            // user unticks them.
            layout.setEnabled((Boolean) entryChecked.getOrDefault(layout.getType(), Boolean.TRUE));
        }
        // Replaces the graph's item list with the current entries instead of merging into it.
        this.trackGraphView.getTrackItems().clear();
        this.trackGraphView.getTrackItems().addAll(this.trackEntries);

        this.trackGraphView.setFirstBreakLineInfo(breakLine1);
        this.trackGraphView.setSecondBreakLineInfo(breakLine2);

        // Reads breakLine1's entry 3, so buildOtherRaceForCompositeTrack(true) must return
        // at least four positions. breakpointLane is set to 4 while the offset comes from list
        // entry 3; keep this pairing if either value changes.
        double fourthPointOffset = ((TrackPosition) breakLine1.getDistances().get(3)).getOffset();
        // These two fields are assigned directly instead of through a setter.
        this.trackGraphView.breakpointLane = 4;
        this.trackGraphView.breakpointOffset = fourthPointOffset;

        // The empty-state hint is hidden once results exist.
        emptyHintText.setVisibility(View.GONE);

        // 保存本次计算所用的参数
        resultShown = true;
        // The saved mode is 1 when checkedRadio is checked, otherwise 0.
        savedMode = checkedRadio.isChecked() ? 1 : 0;
        savedTargetPerimeter = roadSideWidthCopy;
        savedBestCost = bestCost;
        savedTrackRadius = trackRadius;
        savedCurveParamA = curveParamA;
        savedBendAngle = bendAngle;
        savedCurveOffset = curveOffset;
        savedLaneSpacing = laneSpacing;
        // The int lane count is stored widened to double.
        savedLaneCount = laneCount;
        savedBendTolerance = bendTolerance;
        savedStartOffset = startOffset;
        // Must stay in step with the relay-zone length shown in the lane info line: 30 when
        // radioSignNegative is checked, 20 when radioSignPositive is checked, otherwise 10.
        savedRelayZoneLength = radioSignNegative.isChecked() ? 30.0 : (radioSignPositive.isChecked() ? 20 : 10);
        // The location type comes from poolLocationType() as it stands at the end of this run.
        savedPoolLocationType = poolLocationType();
        savedHurdleOffsetTwo = hurdleOffsetTwo;
        savedHurdleOffsetOne = hurdleOffsetOne;
        savedHurdleSpacing = hurdleSpacing;
        savedHurdleTailOffset = hurdleTailOffset;
        savedBendOffset = bendOffset;
        // Only the checked state of the barrier arc option is kept, not the radio itself.
        savedBarrierArcChecked = barrierArcRadio.isChecked();
        savedSteeplechaseFlag = steeplechaseFlag;
        // savedCustomStartDistance holds the custom lane-race start distance.
        savedCustomStartDistance = customStartDistance;
        savedCustomCurvedStartingDis = customCurvedStartingDis;

        // Runs after the snapshot, so visibility is decided with resultShown already true.
        refreshResultVisibility();

        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(confirmButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // Focus is cleared on whichever view holds it, which need not be the confirm button.
        View view = getCurrentFocus();
        if (view != null) {
            view.clearFocus();
        }

        // 切换到结果页
        viewPager.setCurrentItem(1);
    }

    /**
     * Rebuilds every result for the current geometry in this order: header texts, graph
     * parameters, lane lists and bend positions, course layouts per type, track info, area, break
     * lines, then the saved snapshot. It finishes by moving the pager to page 1.
     */
    public final void populateTrackResults(Set set) {
        Set allowedTypes;
        // A null set is replaced by an empty one, so the checks on allowedTypes below never
        // receive null.
        if (set == null) {
            allowedTypes = new HashSet<>();
        } else {
            allowedTypes = set;
        }
        // Reset on every call so an emptied input does not keep the previous buffer length. A
        // non-numeric result makes Double.parseDouble throw NumberFormatException.
        bufferLength = 0.0;
        String length = androidx.activity.e_2.e(auxInput);
        if (!length.isEmpty()) {
            bufferLength = Double.parseDouble(length);
        }
        measureRadii.clear();
        runningRadii.clear();
        for (int i = 0; i <= laneCount; i++) {
            double radius = i * laneSpacing + curveParamA;
            measureRadii.add(Double.valueOf(radius));
            // runningRadii stores radius plus runningLineOffset(i) for each line.
            runningRadii.add(Double.valueOf(runningLineOffset(i) + radius));
        }
        // Views and result items are cleared first so repeated calls rebuild the lists instead of
        // appending duplicates.
        containerLayout.removeAllViews();
        resultItems.clear();
        // With calcAccuracy2Radio checked, the perimeter shows 3 decimals. Otherwise it uses the
        // pattern AppState.formatPattern builds from calcPrecision, which defaults to 3.
        String cc = calcAccuracy2Radio.isChecked() ? AppState.formatNumber(3, bestCost) : String.format(AppState.formatPattern(calcPrecision), Double.valueOf(bestCost));
        TextView geoInfo = new TextView(this);
        // curveParamA is printed under the radius label and trackRadius under the straight-length
        // label. The hint text replaces curveParamA when the check on middleRadiusInput passes.
        geoInfo.setText(String.format("半圆式跑道 周长: %s米  半径: %s米  直段长度(圆心距): %s米", cc, androidx.activity.e_2.y(middleRadiusInput) ? middleRadiusInput.getHint() : AppState.formatNumber(3, curveParamA), AppState.formatNumber(3, trackRadius)));
        geoInfo.setTextSize(1, 14.0f);
        containerLayout.addView(geoInfo);
        // Curb text is fixed at 0.3 m for hasRoadSideRadio and 0.2 m for noBufferRadio. Otherwise
        // baseRatio is shown in metres.
        String startInfo = hasRoadSideRadio.isChecked() ? "有(0.3米)" : noBufferRadio.isChecked() ? "无(0.2米)" : AppState.formatNumber(3, baseRatio) + "米";
        TextView trackInfo = new TextView(this);
        // Relay-zone length is 30, then 20, then 10 m by radio priority. The same chain is saved
        // as savedRelayZoneLength at the end.
        trackInfo.setText(String.format("道宽: %.2f米  道数: %d道  道沿: %s  接力区长度: %d米", Double.valueOf(laneSpacing), Integer.valueOf(laneCount), startInfo, Integer.valueOf(radioSignNegative.isChecked() ? 30 : radioSignPositive.isChecked() ? 20 : 10)));
        trackInfo.setTextSize(1, 14.0f);
        containerLayout.addView(trackInfo);
        TextView offsetInfo = new TextView(this);
        // A zero offset by AppState tolerance shows plain text. Otherwise the magnitude is wrapped
        // in a red font tag, marked forward when zero or positive and backward when negative.
        String offsetText = MathUtils.isEqual(startOffset, 0.0) ? "不偏移" : androidx.activity.e_2.j(androidx.activity.e_2.j(androidx.activity.e_2.n("<font color='#FF0000'>".concat(startOffset >= 0.0 ? "向前" : "向后")).append(AppState.formatNumber(3, Math.abs(startOffset))).toString(), "米"), "</font>");
        // Flag 63 is Html.FROM_HTML_MODE_COMPACT, so the font tag and &nbsp; are rendered rather
        // than shown literally.
        offsetInfo.setText(Html.fromHtml(String.format("直道延长线长度: %s米&nbsp;&nbsp;终点偏移距离: %s", AppState.formatNumber(3, bendTolerance), offsetText), 63));
        offsetInfo.setTextSize(1, 14.0f);
        containerLayout.addView(offsetInfo);
        // checkedRadio selects the double-bend geometry, which also takes bendAngle and
        // curveOffset. The same choice is saved as savedMode 1 or 0.
        if (checkedRadio.isChecked()) {
            doubleBendGraph.setGeometry(bestCost, trackRadius, curveParamA, bendAngle, curveOffset, laneSpacing, laneCount, baseRatio, bendTolerance, startOffset);
        } else {
            graphViewB.setParams(bestCost, trackRadius, curveParamA, laneSpacing, laneCount, baseRatio, bendTolerance, startOffset);
        }
        trackGraphView.setFinishLineBufferLength(bufferLength);
        // Barrier parameters reach the graph only for pool types 2 and 3. Every other type draws
        // with zeros and both flags true.
        if (poolLocationType() != 2 && poolLocationType() != 3) {
            trackGraphView.configure(0, true, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, true);
        } else {
            trackGraphView.configure(poolLocationType(), barrierStraightRadio.isChecked(), hurdleTailOffset, hurdleOffsetOne, hurdleOffsetTwo, hurdleOffsetThree, hurdleSpacing, hurdleOffsetFour, bendOffset, steeplechaseFlag);
        }
        bendPositions.clear();
        RaceTrackPath racePath = new RaceTrackPath(bestCost, trackRadius, curveParamA, laneSpacing, baseRatio, bendTolerance, laneCount);
        // The reference path is the lane-0 running line, with its angle value scaled by π. Lane
        // 0's bend position is fixed at 0.0 right after.
        racePath.buildPath(getAngleDegrees(0) * 3.141592653589793d, false);
        ArrayList newLine = racePath.getSegments();
        bendPositions.add(Double.valueOf(0.0));
        // For each further lane, find the path segment that spans the lane's x position
        for (int i3 = 1; i3 < laneCount; i3++) {
            // The target is the negated value for lane i3. Each segment is searched with its X
            // range put in low-to-high order, and both ends count as a match within AppState
            // tolerance. The first matching segment wins.
            double target = -getAngleDegrees(i3);
            Iterator it = newLine.iterator();
            boolean found = false;
            while (it.hasNext()) {
                LineSegment segment = (LineSegment) it.next();
                double low = segment.getStart().getXCoord();
                double high = segment.getEnd().getXCoord();
                if (low > high) {
                    double swap = low;
                    low = high;
                    high = swap;
                }
                if ((target > low || MathUtils.isEqual(target, low)) && MathUtils.isLessOrEqual(target, high)) {
                    // Linear interpolation along the matched segment. With low 0, high 10, target
                    // 4 and a 2 m height difference between the ends, extra = (10 - 4) / 10 * 2 =
                    // 1.2. The stored position is trackRadius / 2 minus the higher endpoint Y,
                    // plus that 1.2.
                    double extra = (high - target) / (high - low) * Math.abs(segment.getStart().getYCoord() - segment.getEnd().getYCoord());
                    bendPositions.add(Double.valueOf(trackRadius / 2.0 - Math.max(segment.getStart().getYCoord(), segment.getEnd().getYCoord()) + extra));
                    found = true;
                    break;
                }
            }
            // If any lane misses every segment, the whole list is emptied rather than left
            // part-filled. So bendPositions holds either one entry per lane (laneCount entries,
            // lane 0 fixed at 0.0) or none.
            if (!found) {
                bendPositions.clear();
                break;
            }
        }
        // Custom lanes are built only when the text field is non-empty. The numeric value in
        // customStartDistance is used as the distance.
        if (!customDistanceText.isEmpty()) {
            if (androidx.activity.e_2.z(EventType.TRACK_CUSTOM_DIS, allowedTypes)) {
                CourseLayout cfg = buildRoute(customStartDistance, androidx.activity.e_2.m(new StringBuilder("自定义全程分道起跑距离("), customDistanceText, "米)"), androidx.activity.e_2.m(new StringBuilder("自定义"), customDistanceText, "米"), true, Color.rgb(1.0f, 1.0f, 1.0f), null);
                cfg.setType(EventType.TRACK_CUSTOM_DIS);
                trackEntries.add(cfg.clone());
            } else {
                markNoPermission("自定义全程分道起跑距离(" + customDistanceText + "米)");
            }
        }
        if (!customCurvedStartingDisText.isEmpty()) {
            if (androidx.activity.e_2.z(EventType.NON_TRACK_CUSTOM_DIS, allowedTypes)) {
                CourseLayout cfg2 = buildStraightRaceInto(customCurvedStartingDis, androidx.activity.e_2.m(new StringBuilder("自定义不分道(弧线)起跑距离("), customCurvedStartingDisText, "米)"), androidx.activity.e_2.m(new StringBuilder("自定义"), customCurvedStartingDisText, "米"), null);
                cfg2.setType(EventType.NON_TRACK_CUSTOM_DIS);
                trackEntries.add(cfg2.clone());
            } else {
                markNoPermission("自定义不分道(弧线)起跑距离(" + customCurvedStartingDisText + "米)");
            }
        }
        // Each course is either built and appended to trackEntries or passed to markNoPermission.
        // Append order is the order the graph later receives them.
        if (androidx.activity.e_2.z(EventType.TRACK_100, allowedTypes)) {
            CourseLayout cfg3 = buildRoute(100.0, "100米 (全程分道)", "100米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            cfg3.setType(EventType.TRACK_100);
            trackEntries.add(cfg3.clone());
        } else {
            markNoPermission("100米 (全程分道)");
        }
        if (androidx.activity.e_2.z(EventType.TRACK_200, allowedTypes)) {
            CourseLayout cfg4 = buildRoute(200.0, "200米 (全程分道)", "200米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            cfg4.setType(EventType.TRACK_200);
            trackEntries.add(cfg4.clone());
        } else {
            markNoPermission("200米 (全程分道)");
        }
        if (androidx.activity.e_2.z(EventType.TRACK_400, allowedTypes)) {
            CourseLayout cfg5 = buildRoute(400.0, "400米(全程分道)", "400米", true, Color.rgb(1.0f, 1.0f, 1.0f), null);
            cfg5.setType(EventType.TRACK_400);
            trackEntries.add(cfg5.clone());
        } else {
            markNoPermission("400米(全程分道)");
        }
        // The front edge of every relay zone sits frontShift metres short of the exchange
        // distance. With fiveMeterRadio checked it is 5 m, otherwise 10 m.
        double frontShift = fiveMeterRadio.isChecked() ? 5.0 : 10.0;
        if (androidx.activity.e_2.z(EventType.TRACK_4x50, allowedTypes)) {
            int white = Color.rgb(1.0f, 1.0f, 1.0f);
            // The middle mark of each zone is added only when isLong holds. middleZoneRadio forces
            // it on and noBendRadio forces it off. With neither checked,
            // MathUtils.isStandardTrack(bestCost) decides.
            boolean isLong = MathUtils.isStandardTrack(bestCost);
            if (middleZoneRadio.isChecked()) {
                isLong = true;
            } else if (noBendRadio.isChecked()) {
                isLong = false;
            }
            CalcResult relay = new CalcResult("4x50米 (全程分道)", null);
            resultItems.add(relay);
            CourseLayout cfg6 = buildRoute(200.0, "4x50米 (全程分道)", "4x50米", true, white, relay);
            cfg6.setType(EventType.TRACK_4x50);
            ((CalcResult) androidx.activity.e_2.d(relay, 1, relay.getChildren())).setTitle("4x50米 起跑点");
            ArrayList<RacePart> zoneParts = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints = new ArrayList<>();
            CourseLayout cfg7;
            // The back edge of the zone is 20, 5 or 10 m beyond the exchange mark, chosen by
            // radioSignNegative, then fiveMeterRadio, then the default. With the 30 m option and a
            // 10 m front shift, the back edge at 170 and the front edge at 140 span 30 m around
            // the 150 m exchange.
            if (radioSignNegative.isChecked()) {
                cfg7 = buildRoute(170.0, "4x50米 第一接力区 后沿(向后20米)", "4x50米第一接力区后沿", false, white, relay);
            } else if (fiveMeterRadio.isChecked()) {
                cfg7 = buildRoute(155.0, "4x50米 第一接力区 后沿(向后5米)", "4x50米第一接力区后沿", false, white, relay);
            } else {
                cfg7 = buildRoute(160.0, "4x50米 第一接力区 后沿(向后10米)", "4x50米第一接力区后沿", false, white, relay);
            }
            // The first argument of buildRoute is the distance remaining to the finish. Zone marks
            // for 4x50 therefore fall at 150, 100 and 50, plus the back and front shifts.
            ArrayList firstPoints = cfg7.getDistances();
            zoneParts.add(new RacePart("后沿", "4x50米第一接力区后沿", firstPoints));
            if (isLong) {
                ArrayList midPoints = buildRoute(150.0, "4x50米 第一接力区 中区", "4x50米第一接力区中区", false, white, relay).getDistances();
                zoneParts.add(new RacePart("中区", "4x50米第一接力区中区", midPoints));
            }
            ArrayList frontPoints = buildRoute(150.0 - frontShift, "4x50米 第一接力区 前沿", "4x50米第一接力区前沿", false, white, relay).getDistances();
            zoneParts.add(new RacePart("前沿", "4x50米第一接力区前沿", frontPoints));
            ArrayList zones = cfg6.getZones();
            RacePart section1 = new RacePart("第一接力区", "4x50米第一接力区");
            for (RacePart part : zoneParts) {
                section1.children.add(part.clone());
            }
            for (TrackPosition pos : zonePoints) {
                section1.items.add(pos.clone());
            }
            zones.add(section1);
            ArrayList<RacePart> zoneParts2 = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints2 = new ArrayList<>();
            ArrayList backPoints2 = (radioSignNegative.isChecked() ? buildRoute(120.0, "4x50米 第二接力区 后沿(向后20米)", "4x50米第二接力区后沿", false, white, relay) : fiveMeterRadio.isChecked() ? buildRoute(105.0, "4x50米 第二接力区 后沿(向后5米)", "4x50米第二接力区后沿", false, white, relay) : buildRoute(110.0, "4x50米 第二接力区 后沿(向后10米)", "4x50米第二接力区后沿", false, white, relay)).getDistances();
            zoneParts2.add(new RacePart("后沿", "4x50米第二接力区后沿", backPoints2));
            if (isLong) {
                ArrayList midPoints2 = buildRoute(100.0, "4x50米 第二接力区 中区", "4x50米第二接力区中区", false, white, relay).getDistances();
                zoneParts2.add(new RacePart("中区", "4x50米第二接力区中区", midPoints2));
            }
            ArrayList frontPoints2 = buildRoute(100.0 - frontShift, "4x50米 第二接力区 前沿", "4x50米第二接力区前沿", false, white, relay).getDistances();
            zoneParts2.add(new RacePart("前沿", "4x50米第二接力区前沿", frontPoints2));
            ArrayList zones2 = cfg6.getZones();
            RacePart section2 = new RacePart("第二接力区", "4x50米第二接力区");
            for (RacePart part2 : zoneParts2) {
                section2.children.add(part2.clone());
            }
            for (TrackPosition pos2 : zonePoints2) {
                section2.items.add(pos2.clone());
            }
            zones2.add(section2);
            ArrayList<RacePart> zoneParts3 = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints3 = new ArrayList<>();
            ArrayList backPoints3 = (radioSignNegative.isChecked() ? buildRoute(70.0, "4x50米 第三接力区 后沿(向后20米)", "4x50米第三接力区后沿", false, white, relay) : fiveMeterRadio.isChecked() ? buildRoute(55.0, "4x50米 第三接力区 后沿(向后5米)", "4x50米第三接力区后沿", false, white, relay) : buildRoute(60.0, "4x50米 第三接力区 后沿(向后10米)", "4x50米第三接力区后沿", false, white, relay)).getDistances();
            zoneParts3.add(new RacePart("后沿", "4x50米第三接力区后沿", backPoints3));
            if (isLong) {
                ArrayList midPoints3 = buildRoute(50.0, "4x50米 第三接力区 中区", "4x50米第三接力区中区", false, white, relay).getDistances();
                zoneParts3.add(new RacePart("中区", "4x50米第三接力区中区", midPoints3));
            }
            ArrayList frontPoints3 = buildRoute(50.0 - frontShift, "4x50米 第三接力区 前沿", "4x50米第三接力区前沿", false, white, relay).getDistances();
            zoneParts3.add(new RacePart("前沿", "4x50米第三接力区前沿", frontPoints3));
            ArrayList zones3 = cfg6.getZones();
            RacePart relaySection3 = new RacePart("第三接力区", "4x50米第三接力区");
            for (RacePart part3 : zoneParts3) {
                relaySection3.children.add(part3.clone());
            }
            for (TrackPosition pos3 : zonePoints3) {
                relaySection3.items.add(pos3.clone());
            }
            zones3.add(relaySection3);
            // All three zone sections are attached to cfg6 before it is cloned into trackEntries.
            // Moving this add earlier would leave zones out of the stored copy.
            trackEntries.add(cfg6.clone());
        } else {
            markNoPermission("4x50米 (分道跑)");
        }
        if (androidx.activity.e_2.z(EventType.TRACK_4x100, allowedTypes)) {
            int white = Color.rgb(1.0f, 1.0f, 1.0f);
            boolean isLong2 = MathUtils.isStandardTrack(bestCost);
            if (middleZoneRadio.isChecked()) {
                isLong2 = true;
            } else if (noBendRadio.isChecked()) {
                isLong2 = false;
            }
            CalcResult relay2 = new CalcResult("4x100米 (全程分道)", null);
            resultItems.add(relay2);
            CourseLayout relayCfg = buildRoute(400.0, "4x100米 (全程分道)", "4x100米", true, white, relay2);
            relayCfg.setType(EventType.TRACK_4x100);
            ((CalcResult) androidx.activity.e_2.d(relay2, 1, relay2.getChildren())).setTitle("4x100米 起跑点");
            ArrayList<RacePart> zoneParts4 = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints4 = new ArrayList<>();
            CourseLayout cfg100_1;
            if (radioSignNegative.isChecked()) {
                // 4x100 exchanges are at 300, 200 and 100 m from the finish. Back edges add 20, 5
                // or 10 m, and front edges subtract frontShift, as in 4x50.
                cfg100_1 = buildRoute(320.0, "4x100米 第一接力区 后沿(向后20米)", "4x100米第一接力区后沿", false, white, relay2);
            } else if (fiveMeterRadio.isChecked()) {
                cfg100_1 = buildRoute(305.0, "4x100米 第一接力区 后沿(向后5米)", "4x100米第一接力区后沿", false, white, relay2);
            } else {
                cfg100_1 = buildRoute(310.0, "4x100米 第一接力区 后沿(向后10米)", "4x100米第一接力区后沿", false, white, relay2);
            }
            ArrayList backPts = cfg100_1.getDistances();
            zoneParts4.add(new RacePart("后沿", "4x100米第一接力区后沿", backPts));
            if (isLong2) {
                ArrayList midPts = buildRoute(300.0, "4x100米 第一接力区 中区", "4x100米第一接力区中区", false, white, relay2).getDistances();
                zoneParts4.add(new RacePart("中区", "4x100米第一接力区中区", midPts));
            }
            ArrayList zone1Pts = buildRoute(300.0 - frontShift, "4x100米 第一接力区 前沿", "4x100米第一接力区前沿", false, white, relay2).getDistances();
            zoneParts4.add(new RacePart("前沿", "4x100米第一接力区前沿", zone1Pts));
            ArrayList zones4 = relayCfg.getZones();
            RacePart mainPart4 = new RacePart("第一接力区", "4x100米第一接力区");
            for (RacePart rp : zoneParts4) {
                mainPart4.children.add(rp.clone());
            }
            for (TrackPosition tp : zonePoints4) {
                mainPart4.items.add(tp.clone());
            }
            zones4.add(mainPart4);
            ArrayList<RacePart> zoneParts5 = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints5 = new ArrayList<>();
            ArrayList backPts2 = (radioSignNegative.isChecked() ? buildRoute(220.0, "4x100米 第二接力区 后沿(向后20米)", "4x100米第二接力区后沿", false, white, relay2) : fiveMeterRadio.isChecked() ? buildRoute(205.0, "4x100米 第二接力区 后沿(向后5米)", "4x100米第二接力区后沿", false, white, relay2) : buildRoute(210.0, "4x100米 第二接力区 后沿(向后10米)", "4x100米第二接力区后沿", false, white, relay2)).getDistances();
            zoneParts5.add(new RacePart("后沿", "4x100米第二接力区后沿", backPts2));
            if (isLong2) {
                ArrayList midPts2 = buildRoute(200.0, "4x100米 第二接力区 中区", "4x100米第二接力区中区", false, white, relay2).getDistances();
                zoneParts5.add(new RacePart("中区", "4x100米第二接力区中区", midPts2));
            }
            ArrayList frontPts2 = buildRoute(200.0 - frontShift, "4x100米 第二接力区 前沿", "4x100米第二接力区前沿", false, white, relay2).getDistances();
            zoneParts5.add(new RacePart("前沿", "4x100米第二接力区前沿", frontPts2));
            ArrayList zones5 = relayCfg.getZones();
            RacePart mainPart5 = new RacePart("第二接力区", "4x100米第二接力区");
            for (RacePart rp : zoneParts5) {
                mainPart5.children.add(rp.clone());
            }
            for (TrackPosition tp : zonePoints5) {
                mainPart5.items.add(tp.clone());
            }
            zones5.add(mainPart5);
            ArrayList<RacePart> zoneParts6 = new ArrayList<>();
            ArrayList<TrackPosition> zonePoints6 = new ArrayList<>();
            ArrayList backPts6 = (radioSignNegative.isChecked() ? buildRoute(120.0, "4x100米 第三接力区 后沿(向后20米)", "4x100米第三接力区后沿", false, white, relay2) : fiveMeterRadio.isChecked() ? buildRoute(105.0, "4x100米 第三接力区 后沿(向后5米)", "4x100米第三接力区后沿", false, white, relay2) : buildRoute(110.0, "4x100米 第三接力区 后沿(向后10米)", "4x100米第三接力区后沿", false, white, relay2)).getDistances();
            zoneParts6.add(new RacePart("后沿", "4x100米第三接力区后沿", backPts6));
            if (isLong2) {
                ArrayList midPts6 = buildRoute(100.0, "4x100米 第三接力区 中区", "4x100米第三接力区中区", false, white, relay2).getDistances();
                zoneParts6.add(new RacePart("中区", "4x100米第三接力区中区", midPts6));
            }
            ArrayList frontPts6 = buildRoute(100.0 - frontShift, "4x100米 第三接力区 前沿", "4x100米第三接力区前沿", false, white, relay2).getDistances();
            zoneParts6.add(new RacePart("前沿", "4x100米第三接力区前沿", frontPts6));
            ArrayList zones6 = relayCfg.getZones();
            RacePart mainPart6 = new RacePart("第三接力区", "4x100米第三接力区");
            for (RacePart rp : zoneParts6) {
                mainPart6.children.add(rp.clone());
            }
            for (TrackPosition tp : zonePoints6) {
                mainPart6.items.add(tp.clone());
            }
            zones6.add(mainPart6);
            trackEntries.add(relayCfg.clone());
        } else {
            markNoPermission("4x100米 (分道跑)");
        }
        if (androidx.activity.e_2.z(EventType.TRACK_4x200, allowedTypes)) {
            int white = Color.rgb(1.0f, 1.0f, 1.0f);
            boolean includeMiddle200 = MathUtils.isStandardTrack(bestCost);
            if (middleZoneRadio.isChecked()) {
                includeMiddle200 = true;
            } else if (noBendRadio.isChecked()) {
                includeMiddle200 = false;
            }
            CalcResult relay3 = new CalcResult("4x200米 (全程分道)", null);
            resultItems.add(relay3);
            CourseLayout relay200Cfg = buildRoute(800.0, "4x200米 (全程分道)", "4x200米", true, white, relay3);
            relay200Cfg.setType(EventType.TRACK_4x200);
            ((CalcResult) androidx.activity.e_2.d(relay3, 1, relay3.getChildren())).setTitle("4x200米 起跑点");
            ArrayList<RacePart> parts200_1 = new ArrayList<>();
            ArrayList<TrackPosition> pts200_1 = new ArrayList<>();
            CourseLayout back200_1;
            if (radioSignNegative.isChecked()) {
                // 4x200 exchanges are at 600, 400 and 200 m from the finish, with the same back
                // and front offsets as the shorter relays.
                back200_1 = buildRoute(620.0, "4x200米 第一接力区 后沿(向后20米)", "4x200米第一接力区后沿", false, white, relay3);
            } else if (fiveMeterRadio.isChecked()) {
                back200_1 = buildRoute(605.0, "4x200米 第一接力区 后沿(向后5米)", "4x200米第一接力区后沿", false, white, relay3);
            } else {
                back200_1 = buildRoute(610.0, "4x200米 第一接力区 后沿(向后10米)", "4x200米第一接力区后沿", false, white, relay3);
            }
            ArrayList backPts200_1 = back200_1.getDistances();
            parts200_1.add(new RacePart("后沿", "4x200米第一接力区后沿", backPts200_1));
            if (includeMiddle200) {
                ArrayList midPts200_1 = buildRoute(600.0, "4x200米 第一接力区 中区", "4x200米第一接力区中区", false, white, relay3).getDistances();
                parts200_1.add(new RacePart("中区", "4x200米第一接力区中区", midPts200_1));
            }
            ArrayList pos200_1 = buildRoute(600.0 - frontShift, "4x200米 第一接力区 前沿", "4x200米第一接力区前沿", false, white, relay3).getDistances();
            parts200_1.add(new RacePart("前沿", "4x200米第一接力区前沿", pos200_1));
            ArrayList segs200 = relay200Cfg.getZones();
            RacePart relaySec200_1 = new RacePart("第一接力区", "4x200米第一接力区");
            for (RacePart part200_1 : parts200_1) {
                relaySec200_1.children.add(part200_1.clone());
            }
            for (TrackPosition pos : pts200_1) {
                relaySec200_1.items.add(pos.clone());
            }
            segs200.add(relaySec200_1);
            ArrayList<RacePart> parts200_2 = new ArrayList<>();
            ArrayList<TrackPosition> pts200_2 = new ArrayList<>();
            ArrayList backPts200_2 = (radioSignNegative.isChecked() ? buildRoute(420.0, "4x200米 第二接力区 后沿(向后20米)", "4x200米第二接力区后沿", false, white, relay3) : fiveMeterRadio.isChecked() ? buildRoute(405.0, "4x200米 第二接力区 后沿(向后5米)", "4x200米第二接力区后沿", false, white, relay3) : buildRoute(410.0, "4x200米 第二接力区 后沿(向后10米)", "4x200米第二接力区后沿", false, white, relay3)).getDistances();
            parts200_2.add(new RacePart("后沿", "4x200米第二接力区后沿", backPts200_2));
            if (includeMiddle200) {
                ArrayList midPts200_2 = buildRoute(400.0, "4x200米 第二接力区 中区", "4x200米第二接力区中区", false, white, relay3).getDistances();
                parts200_2.add(new RacePart("中区", "4x200米第二接力区中区", midPts200_2));
            }
            ArrayList pos200_2 = buildRoute(400.0 - frontShift, "4x200米 第二接力区 前沿", "4x200米第二接力区前沿", false, white, relay3).getDistances();
            parts200_2.add(new RacePart("前沿", "4x200米第二接力区前沿", pos200_2));
            ArrayList segs200_2 = relay200Cfg.getZones();
            RacePart relaySec200_2 = new RacePart("第二接力区", "4x200米第二接力区");
            for (RacePart part200_2 : parts200_2) {
                relaySec200_2.children.add(part200_2.clone());
            }
            for (TrackPosition pos200_2p : pts200_2) {
                relaySec200_2.items.add(pos200_2p.clone());
            }
            segs200_2.add(relaySec200_2);
            ArrayList<RacePart> parts200_3 = new ArrayList<>();
            ArrayList<TrackPosition> pts200_3 = new ArrayList<>();
            ArrayList backPts200_3 = (radioSignNegative.isChecked() ? buildRoute(220.0, "4x200米 第三接力区 后沿(向后20米)", "4x200米第三接力区后沿", false, white, relay3) : fiveMeterRadio.isChecked() ? buildRoute(205.0, "4x200米 第三接力区 后沿(向后5米)", "4x200米第三接力区后沿", false, white, relay3) : buildRoute(210.0, "4x200米 第三接力区 后沿(向后10米)", "4x200米第三接力区后沿", false, white, relay3)).getDistances();
            parts200_3.add(new RacePart("后沿", "4x200米第三接力区后沿", backPts200_3));
            if (includeMiddle200) {
                ArrayList midPts200_3 = buildRoute(200.0, "4x200米 第三接力区 中区", "4x200米第三接力区中区", false, white, relay3).getDistances();
                parts200_3.add(new RacePart("中区", "4x200米第三接力区中区", midPts200_3));
            }
            ArrayList pos200_3 = buildRoute(200.0 - frontShift, "4x200米 第三接力区 前沿", "4x200米第三接力区前沿", false, white, relay3).getDistances();
            parts200_3.add(new RacePart("前沿", "4x200米第三接力区前沿", pos200_3));
            ArrayList segs200_3 = relay200Cfg.getZones();
            RacePart relaySec200_3 = new RacePart("第三接力区", "4x200米第三接力区");
            for (RacePart part200_3 : parts200_3) {
                relaySec200_3.children.add(part200_3.clone());
            }
            for (TrackPosition pos200_3p : pts200_3) {
                relaySec200_3.items.add(pos200_3p.clone());
            }
            segs200_3.add(relaySec200_3);
            trackEntries.add(relay200Cfg.clone());
        } else {
            markNoPermission("4x200米 (分道跑)");
        }
        if (androidx.activity.e_2.z(EventType.PARTIAL_TRACK_4x100_2, allowedTypes)) {
            Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult partial2 = new CalcResult("4x100米(分道起跑，经过两个弯道后抢道)", null);
            resultItems.add(partial2);
            // The zone argument for the partial-lane relays is 20 for the 30 m option, 10 for the
            // 20 m option and 5 otherwise. This mapping differs from the 20/5/10 back-edge offsets
            // used for the full-lane relays.
            CourseLayout partial2Cfg = computeRelay4x100(radioSignNegative.isChecked() ? 20.0 : radioSignPositive.isChecked() ? 10 : 5, partial2);
            // The builder can return null. The section header is already in resultItems by then,
            // so it still appears with no course behind it.
            if (partial2Cfg != null) {
                partial2Cfg.setType(EventType.PARTIAL_TRACK_4x100_2);
                partial2Cfg.setName("4x100米(分道起跑，经过两个弯道后抢道)");
                trackEntries.add(partial2Cfg.clone());
            }
        } else {
            markNoPermission("4x100米(分道起跑，经过两个弯道后抢道)");
        }
        if (androidx.activity.e_2.z(EventType.PARTIAL_TRACK_4x100_3, allowedTypes)) {
            Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult partial3 = new CalcResult("4x100米(分道起跑，经过三个弯道后抢道)", null);
            resultItems.add(partial3);
            CourseLayout partial3Cfg = computeRelay(400.0, "4x100米", radioSignNegative.isChecked() ? 20.0 : radioSignPositive.isChecked() ? 10 : 5, partial3);
            if (partial3Cfg != null) {
                partial3Cfg.setType(EventType.PARTIAL_TRACK_4x100_3);
                partial3Cfg.setName("4x100米(分道起跑，经过三个弯道后抢道)");
                trackEntries.add(partial3Cfg.clone());
            }
        } else {
            markNoPermission("4x100米(分道起跑，经过三个弯道后抢道)");
        }
        if (androidx.activity.e_2.z(EventType.PARTIAL_TRACK_4x200, allowedTypes)) {
            Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult part200 = new CalcResult("4x200米(分道起跑，经过三个弯道后抢道)", null);
            resultItems.add(part200);
            CourseLayout part200Cfg = computeRelay(800.0, "4x200米", radioSignNegative.isChecked() ? 20.0 : radioSignPositive.isChecked() ? 10 : 5, part200);
            if (part200Cfg != null) {
                part200Cfg.setType(EventType.PARTIAL_TRACK_4x200);
                part200Cfg.setName("4x200米(分道起跑，经过三个弯道后抢道)");
                trackEntries.add(part200Cfg.clone());
            }
        } else {
            markNoPermission("4x200米(分道起跑，经过三个弯道后抢道)");
        }
        if (androidx.activity.e_2.z(EventType.PARTIAL_TRACK_4x400, allowedTypes)) {
            Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult part400 = new CalcResult("4x400米(分道起跑，经过三个弯道后抢道)", null);
            resultItems.add(part400);
            // 4x400 always uses a zone argument of 10, whatever relay-zone option is checked.
            CourseLayout part400Cfg = computeRelay(1600.0, "4x400米", 10.0, part400);
            if (part400Cfg != null) {
                part400Cfg.setType(EventType.PARTIAL_TRACK_4x400);
                part400Cfg.setName("4x400米(分道起跑，经过三个弯道后抢道)");
                trackEntries.add(part400Cfg.clone());
            }
        } else {
            markNoPermission("4x400米(分道起跑，经过三个弯道后抢道)");
        }
        if (androidx.activity.e_2.z(EventType.PARTIAL_TRACK_DMR_1_2_3_4, allowedTypes)) {
            Color.rgb(1.0f, 1.0f, 1.0f);
            CalcResult dmrSection = new CalcResult("异程接力100/200/300/400米(分道起跑，过两个弯道后抢道)(接力区长度固定为30、30、20米)", null);
            resultItems.add(dmrSection);
            // Zone lengths for this relay are not taken from the radios. The label fixes them at
            // 30, 30 and 20 m.
            CourseLayout dmrCfg = buildCourse(dmrSection);
            if (dmrCfg != null) {
                dmrCfg.setType(EventType.PARTIAL_TRACK_DMR_1_2_3_4);
                dmrCfg.setName("异程接力100/200/300/400米(分道起跑，过两个弯道后抢道)(接力区长度固定为30、30、20米)");
                trackEntries.add(dmrCfg.clone());
            }
        } else {
            markNoPermission("异程接力100/200/300/400米(分道起跑，过两个弯道后抢道)");
        }
        // Only the 100 m and 110 m hurdle races depend on this checkbox. The 200, 300 and 400 m
        // hurdle races below are tried on every call.
        if (calcHurdle100CheckBox.isChecked()) {
            // Each threshold sits 0.001 below a whole value, so a perimeter of exactly 95 passes
            // despite rounding in bestCost. The 110 m races need 102, 200 m needs 192, 300 m needs
            // 270 and 400 m needs 370.
            if (bestCost > 94.999) {
                if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_100A, allowedTypes)) {
                    int white = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult hurdleSection = new CalcResult("100米跨栏(成年女子、少年女子，全程分道)", null);
                    resultItems.add(hurdleSection);
                    CourseLayout hurdleBase = buildRoute(100.0, "100米跨栏(成年女子、少年女子，全程分道)", "100米跨栏", true, white, hurdleSection);
                    // Every hurdle of this race is built with the same flag, taken from whether
                    // the start entry's type is 4. The start and the hurdles are then laid out
                    // consistently.
                    boolean bend = ((TrackPosition) hurdleBase.getDistances().get(0)).getType() == 4;
                    hurdleBase.setType(EventType.TRACK_HURDLE_100A);
                    ((CalcResult) androidx.activity.e_2.d(hurdleSection, 1, hurdleSection.getChildren())).setTitle("100米跨栏 起跑点");
                    // First hurdle 13 m from the start (87 m to the finish), then 8.5 m spacing.
                    // 87 - 9 × 8.5 = 10.5 m to the finish for the tenth.
                    CourseLayout h1 = buildRoute(87.0, "100米跨栏 第一栏 间距13米 距终点87米", "100米跨栏第一栏(距终点87米)", bend, white, hurdleSection);
                    CourseLayout h2 = buildRoute(78.5, "100米跨栏 第二栏 间距8.5米 距终点78.5米", "100米跨栏第二栏(距终点78.5米)", bend, white, hurdleSection);
                    CourseLayout h3 = buildRoute(70.0, "100米跨栏 第三栏 间距8.5米 距终点70米", "100米跨栏第三栏(距终点70米)", bend, white, hurdleSection);
                    CourseLayout h4 = buildRoute(61.5, "100米跨栏 第四栏 间距8.5米 距终点61.5米", "100米跨栏第四栏(距终点61.5米)", bend, white, hurdleSection);
                    CourseLayout h5 = buildRoute(53.0, "100米跨栏 第五栏 间距8.5米 距终点53米", "100米跨栏第五栏(距终点53米)", bend, white, hurdleSection);
                    CourseLayout h6 = buildRoute(44.5, "100米跨栏 第六栏 间距8.5米 距终点44.5米", "100米跨栏第六栏(距终点44.5米)", bend, white, hurdleSection);
                    CourseLayout h7 = buildRoute(36.0, "100米跨栏 第七栏 间距8.5米 距终点36米", "100米跨栏第七栏(距终点36米)", bend, white, hurdleSection);
                    CourseLayout h8 = buildRoute(27.5, "100米跨栏 第八栏 间距8.5米 距终点27.5米", "100米跨栏第八栏(距终点27.5米)", bend, white, hurdleSection);
                    CourseLayout h9 = buildRoute(19.0, "100米跨栏 第九栏 间距8.5米 距终点19米", "100米跨栏第九栏(距终点19米)", bend, white, hurdleSection);
                    CourseLayout h10 = buildRoute(10.5, "100米跨栏 第十栏 间距8.5米 距终点10.5米", "100米跨栏第十栏(距终点10.5米)", bend, white, hurdleSection);
                    hurdleBase.getZones().add(new RacePart("第一栏", h1.getCode(), h1.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第二栏", h2.getCode(), h2.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第三栏", h3.getCode(), h3.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第四栏", h4.getCode(), h4.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第五栏", h5.getCode(), h5.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第六栏", h6.getCode(), h6.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第七栏", h7.getCode(), h7.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第八栏", h8.getCode(), h8.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第九栏", h9.getCode(), h9.getDistances()));
                    hurdleBase.getZones().add(new RacePart("第十栏", h10.getCode(), h10.getDistances()));
                    trackEntries.add(hurdleBase.clone());
                } else {
                    markNoPermission("100米跨栏(成年女子、少年女子，全程分道)");
                }
            } else {
                addSection("100米跨栏(成年女子、少年女子，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }
        if (calcHurdle100CheckBox.isChecked()) {
            if (bestCost > 94.999) {
                if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_100B, allowedTypes)) {
                    int white = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult hurdleSectionB = new CalcResult("100米跨栏(少年女子乙组，全程分道)", null);
                    resultItems.add(hurdleSectionB);
                    CourseLayout hurdleBaseB = buildRoute(100.0, "100米跨栏(少年女子乙组，全程分道)", "100米跨栏", true, white, hurdleSectionB);
                    boolean bendB = ((TrackPosition) hurdleBaseB.getDistances().get(0)).getType() == 4;
                    hurdleBaseB.setType(EventType.TRACK_HURDLE_100B);
                    ((CalcResult) androidx.activity.e_2.d(hurdleSectionB, 1, hurdleSectionB.getChildren())).setTitle("100米跨栏 起跑点");
                    // First hurdle at 87 m to the finish, then 8 m spacing. 87 - 9 × 8 = 15 m for
                    // the tenth.
                    CourseLayout hA1 = buildRoute(87.0, "100米跨栏 第一栏 间距13米 距终点87米", "100米跨栏第一栏(距终点87米)", bendB, white, hurdleSectionB);
                    CourseLayout hA2 = buildRoute(79.0, "100米跨栏 第二栏 间距8米 距终点79米", "100米跨栏第二栏(距终点79米)", bendB, white, hurdleSectionB);
                    CourseLayout hA3 = buildRoute(71.0, "100米跨栏 第三栏 间距8米 距终点71米", "100米跨栏第三栏(距终点71米)", bendB, white, hurdleSectionB);
                    CourseLayout hA4 = buildRoute(63.0, "100米跨栏 第四栏 间距8米 距终点63米", "100米跨栏第四栏(距终点63米)", bendB, white, hurdleSectionB);
                    CourseLayout hA5 = buildRoute(55.0, "100米跨栏 第五栏 间距8米 距终点55米", "100米跨栏第五栏(距终点55米)", bendB, white, hurdleSectionB);
                    CourseLayout hA6 = buildRoute(47.0, "100米跨栏 第六栏 间距8米 距终点47米", "100米跨栏第六栏(距终点47米)", bendB, white, hurdleSectionB);
                    CourseLayout hA7 = buildRoute(39.0, "100米跨栏 第七栏 间距8米 距终点39米", "100米跨栏第七栏(距终点39米)", bendB, white, hurdleSectionB);
                    CourseLayout hA8 = buildRoute(31.0, "100米跨栏 第八栏 间距8米 距终点31米", "100米跨栏第八栏(距终点31米)", bendB, white, hurdleSectionB);
                    CourseLayout hA9 = buildRoute(23.0, "100米跨栏 第九栏 间距8米 距终点23米", "100米跨栏第九栏(距终点23米)", bendB, white, hurdleSectionB);
                    CourseLayout hA10 = buildRoute(15.0, "100米跨栏 第十栏 间距8米 距终点15米", "100米跨栏第十栏(距终点15米)", bendB, white, hurdleSectionB);
                    hurdleBaseB.getZones().add(new RacePart("第一栏", hA1.getCode(), hA1.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第二栏", hA2.getCode(), hA2.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第三栏", hA3.getCode(), hA3.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第四栏", hA4.getCode(), hA4.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第五栏", hA5.getCode(), hA5.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第六栏", hA6.getCode(), hA6.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第七栏", hA7.getCode(), hA7.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第八栏", hA8.getCode(), hA8.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第九栏", hA9.getCode(), hA9.getDistances()));
                    hurdleBaseB.getZones().add(new RacePart("第十栏", hA10.getCode(), hA10.getDistances()));
                    trackEntries.add(hurdleBaseB.clone());
                } else {
                    markNoPermission("100米跨栏(少年女子乙组，全程分道)");
                }
            } else {
                addSection("100米跨栏(少年女子乙组，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }
        if (calcHurdle100CheckBox.isChecked()) {
            if (bestCost > 101.999) {
                if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_110A, allowedTypes)) {
                    int white = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult hurdleSection110 = new CalcResult("110米跨栏(成年男子、少年男子，全程分道)", null);
                    resultItems.add(hurdleSection110);
                    CourseLayout hurdleBase110 = buildRoute(110.0, "110米跨栏(成年男子、少年男子，全程分道)", "110米跨栏", true, white, hurdleSection110);
                    boolean bend110 = ((TrackPosition) hurdleBase110.getDistances().get(0)).getType() == 4;
                    hurdleBase110.setType(EventType.TRACK_HURDLE_110A);
                    ((CalcResult) androidx.activity.e_2.d(hurdleSection110, 1, hurdleSection110.getChildren())).setTitle("110米跨栏 起跑点");
                    // First hurdle 13.72 m from the start (96.28 to the finish), then 9.14 m
                    // spacing. 96.28 - 9 × 9.14 = 14.02. Literals such as 23.159999999999997 are
                    // the double results of that subtraction, and the labels show them rounded.
                    CourseLayout h1_110 = buildRoute(96.28, "110米跨栏 第一栏 间距13.72米 距终点96.28米", "110米跨栏第一栏(距终点96.28米)", bend110, white, hurdleSection110);
                    CourseLayout h2_110 = buildRoute(87.14, "110米跨栏 第二栏 间距9.14米 距终点87.14米", "110米跨栏第二栏(距终点87.14米)", bend110, white, hurdleSection110);
                    CourseLayout h3_110 = buildRoute(78.0, "110米跨栏 第三栏 间距9.14米 距终点78米", "110米跨栏第三栏(距终点78米)", bend110, white, hurdleSection110);
                    CourseLayout h4_110 = buildRoute(68.86, "110米跨栏 第四栏 间距9.14米 距终点68.86米", "110米跨栏第四栏(距终点68.86米)", bend110, white, hurdleSection110);
                    CourseLayout h5_110 = buildRoute(59.72, "110米跨栏 第五栏 间距9.14米 距终点59.72米", "110米跨栏第五栏(距终点59.72米)", bend110, white, hurdleSection110);
                    CourseLayout h6_110 = buildRoute(50.58, "110米跨栏 第六栏 间距9.14米 距终点50.58米", "110米跨栏第六栏(距终点50.58米)", bend110, white, hurdleSection110);
                    CourseLayout h7_110 = buildRoute(41.44, "110米跨栏 第七栏 间距9.14米 距终点41.44米", "110米跨栏第七栏(距终点41.44米)", bend110, white, hurdleSection110);
                    CourseLayout h8_110 = buildRoute(32.3, "110米跨栏 第八栏 间距9.14米 距终点32.3米", "110米跨栏第八栏(距终点32.3米)", bend110, white, hurdleSection110);
                    CourseLayout h9_110 = buildRoute(23.159999999999997, "110米跨栏 第九栏 间距9.14米 距终点23.16米", "110米跨栏第九栏(距终点23.16米)", bend110, white, hurdleSection110);
                    CourseLayout h10_110 = buildRoute(14.02, "110米跨栏 第十栏 间距9.14米 距终点14.02米", "110米跨栏第十栏(距终点14.02米)", bend110, white, hurdleSection110);
                    hurdleBase110.getZones().add(new RacePart("第一栏", h1_110.getCode(), h1_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第二栏", h2_110.getCode(), h2_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第三栏", h3_110.getCode(), h3_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第四栏", h4_110.getCode(), h4_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第五栏", h5_110.getCode(), h5_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第六栏", h6_110.getCode(), h6_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第七栏", h7_110.getCode(), h7_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第八栏", h8_110.getCode(), h8_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第九栏", h9_110.getCode(), h9_110.getDistances()));
                    hurdleBase110.getZones().add(new RacePart("第十栏", h10_110.getCode(), h10_110.getDistances()));
                    trackEntries.add(hurdleBase110.clone());
                } else {
                    markNoPermission("110米跨栏(成年男子、少年男子，全程分道)");
                }
            } else {
                addSection("110米跨栏(成年男子、少年男子，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }
        if (calcHurdle100CheckBox.isChecked()) {
            if (bestCost > 101.999) {
                if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_110B, allowedTypes)) {
                    int white = Color.rgb(1.0f, 1.0f, 1.0f);
                    CalcResult hurdleSection110B = new CalcResult("110米跨栏(少年男子乙组，全程分道)", null);
                    resultItems.add(hurdleSection110B);
                    CourseLayout hurdleBase110B = buildRoute(110.0, "110米跨栏(少年男子乙组，全程分道)", "110米跨栏", true, white, hurdleSection110B);
                    boolean bend110B = ((TrackPosition) hurdleBase110B.getDistances().get(0)).getType() == 4;
                    hurdleBase110B.setType(EventType.TRACK_HURDLE_110B);
                    ((CalcResult) androidx.activity.e_2.d(hurdleSection110B, 1, hurdleSection110B.getChildren())).setTitle("110米跨栏 起跑点");
                    // First hurdle at 96.28 m to the finish, then 8.7 m spacing. 96.28 - 9 × 8.7 =
                    // 17.98 for the tenth.
                    CourseLayout hB1 = buildRoute(96.28, "110米跨栏 第一栏 间距13.72米 距终点96.28米", "110米跨栏第一栏(距终点96.28米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB2 = buildRoute(87.58, "110米跨栏 第二栏 间距8.7米 距终点87.58米", "110米跨栏第二栏(距终点87.58米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB3 = buildRoute(78.88, "110米跨栏 第三栏 间距8.7米 距终点78.88米", "110米跨栏第三栏(距终点78.88米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB4 = buildRoute(70.18, "110米跨栏 第四栏 间距8.7米 距终点70.18米", "110米跨栏第四栏(距终点70.18米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB5 = buildRoute(61.480000000000004, "110米跨栏 第五栏 间距8.7米 距终点61.48米", "110米跨栏第五栏(距终点61.48米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB6 = buildRoute(52.78, "110米跨栏 第六栏 间距8.7米 距终点52.78米", "110米跨栏第六栏(距终点52.78米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB7 = buildRoute(44.080000000000005, "110米跨栏 第七栏 间距8.7米 距终点44.08米", "110米跨栏第七栏(距终点44.08米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB8 = buildRoute(35.38000000000001, "110米跨栏 第八栏 间距8.7米 距终点35.38米", "110米跨栏第八栏(距终点35.38米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB9 = buildRoute(26.680000000000007, "110米跨栏 第九栏 间距8.7米 距终点26.68米", "110米跨栏第九栏(距终点26.68米)", bend110B, white, hurdleSection110B);
                    CourseLayout hB10 = buildRoute(17.98, "110米跨栏 第十栏 间距8.7米 距终点17.98米", "110米跨栏第十栏(距终点17.98米)", bend110B, white, hurdleSection110B);
                    hurdleBase110B.getZones().add(new RacePart("第一栏", hB1.getCode(), hB1.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第二栏", hB2.getCode(), hB2.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第三栏", hB3.getCode(), hB3.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第四栏", hB4.getCode(), hB4.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第五栏", hB5.getCode(), hB5.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第六栏", hB6.getCode(), hB6.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第七栏", hB7.getCode(), hB7.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第八栏", hB8.getCode(), hB8.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第九栏", hB9.getCode(), hB9.getDistances()));
                    hurdleBase110B.getZones().add(new RacePart("第十栏", hB10.getCode(), hB10.getDistances()));
                    trackEntries.add(hurdleBase110B.clone());
                } else {
                    markNoPermission("110米跨栏(少年男子乙组，全程分道)");
                }
            } else {
                addSection("110米跨栏(少年男子乙组，全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            }
        }
        if (bestCost > 191.999) {
            if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_200, allowedTypes)) {
                int white = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult hurdleSection200 = new CalcResult("200米跨栏(全程分道)", null);
                resultItems.add(hurdleSection200);
                CourseLayout hurdleBase200 = buildRoute(200.0, "200米跨栏(全程分道)", "200米跨栏", false, white, hurdleSection200);
                hurdleBase200.setType(EventType.TRACK_HURDLE_200);
                ((CalcResult) androidx.activity.e_2.d(hurdleSection200, 1, hurdleSection200.getChildren())).setTitle("200米跨栏 起跑点");
                // 200 m hurdles: first at 184 m to the finish (16 m from the start), then 19 m
                // spacing. 184 - 9 × 19 = 13.
                CourseLayout h1_200 = buildRoute(184.0, "200米跨栏 第一栏 间距16米", "200米跨栏第一栏", false, white, hurdleSection200);
                CourseLayout h2_200 = buildRoute(165.0, "200米跨栏 第二栏 间距19米", "200米跨栏第二栏", false, white, hurdleSection200);
                CourseLayout h3_200 = buildRoute(146.0, "200米跨栏 第三栏 间距19米", "200米跨栏第三栏", false, white, hurdleSection200);
                CourseLayout h4_200 = buildRoute(127.0, "200米跨栏 第四栏 间距19米", "200米跨栏第四栏", false, white, hurdleSection200);
                CourseLayout h5_200 = buildRoute(108.0, "200米跨栏 第五栏 间距19米", "200米跨栏第五栏", false, white, hurdleSection200);
                CourseLayout h6_200 = buildRoute(89.0, "200米跨栏 第六栏 间距19米", "200米跨栏第六栏", false, white, hurdleSection200);
                CourseLayout h7_200 = buildRoute(70.0, "200米跨栏 第七栏 间距19米", "200米跨栏第七栏", false, white, hurdleSection200);
                CourseLayout h8_200 = buildRoute(51.0, "200米跨栏 第八栏 间距19米", "200米跨栏第八栏", false, white, hurdleSection200);
                CourseLayout h9_200 = buildRoute(32.0, "200米跨栏 第九栏 间距19米", "200米跨栏第九栏", false, white, hurdleSection200);
                CourseLayout h10_200 = buildRoute(13.0, "200米跨栏 第十栏 间距19米 距终点13米", "200米跨栏第十栏", false, white, hurdleSection200);
                hurdleBase200.getZones().add(new RacePart("第一栏", "200米跨栏第一栏", h1_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第二栏", "200米跨栏第二栏", h2_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第三栏", "200米跨栏第三栏", h3_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第四栏", "200米跨栏第四栏", h4_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第五栏", "200米跨栏第五栏", h5_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第六栏", "200米跨栏第六栏", h6_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第七栏", "200米跨栏第七栏", h7_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第八栏", "200米跨栏第八栏", h8_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第九栏", "200米跨栏第九栏", h9_200.getDistances()));
                hurdleBase200.getZones().add(new RacePart("第十栏", "200米跨栏第十栏", h10_200.getDistances()));
                trackEntries.add(hurdleBase200.clone());
            } else {
                markNoPermission("200米跨栏(全程分道)");
            }
        } else {
            addSection("200米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }
        if (bestCost > 269.999) {
            if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_300, allowedTypes)) {
                int white = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult hurdleSection300 = new CalcResult("300米跨栏(全程分道)", null);
                resultItems.add(hurdleSection300);
                CourseLayout hurdleBase300 = buildRoute(300.0, "300米跨栏(全程分道)", "300米跨栏", false, white, hurdleSection300);
                hurdleBase300.setType(EventType.TRACK_HURDLE_300);
                ((CalcResult) androidx.activity.e_2.d(hurdleSection300, 1, hurdleSection300.getChildren())).setTitle("300米跨栏 起跑点");
                // 300 m hurdles: first at 285 m (15 m from the start), then 35 m spacing. 285 - 7
                // × 35 = 40 m to the finish for the eighth.
                CourseLayout h1_300 = buildRoute(285.0, "300米跨栏 第一栏 间距15米", "300米跨栏第一栏", false, white, hurdleSection300);
                CourseLayout h2_300 = buildRoute(250.0, "300米跨栏 第二栏 间距35米", "300米跨栏第二栏", false, white, hurdleSection300);
                CourseLayout h3_300 = buildRoute(215.0, "300米跨栏 第三栏 间距35米", "300米跨栏第三栏", false, white, hurdleSection300);
                CourseLayout h4_300 = buildRoute(180.0, "300米跨栏 第四栏 间距35米", "300米跨栏第四栏", false, white, hurdleSection300);
                CourseLayout h5_300 = buildRoute(145.0, "300米跨栏 第五栏 间距35米", "300米跨栏第五栏", false, white, hurdleSection300);
                CourseLayout h6_300 = buildRoute(110.0, "300米跨栏 第六栏 间距35米", "300米跨栏第六栏", false, white, hurdleSection300);
                CourseLayout h7_300 = buildRoute(75.0, "300米跨栏 第七栏 间距35米", "300米跨栏第七栏", false, white, hurdleSection300);
                CourseLayout h8_300 = buildRoute(40.0, "300米跨栏 第八栏 间距35米 距终点40米", "300米跨栏第八栏", false, white, hurdleSection300);
                hurdleBase300.getZones().add(new RacePart("第一栏", "300米跨栏第一栏", h1_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第二栏", "300米跨栏第二栏", h2_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第三栏", "300米跨栏第三栏", h3_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第四栏", "300米跨栏第四栏", h4_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第五栏", "300米跨栏第五栏", h5_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第六栏", "300米跨栏第六栏", h6_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第七栏", "300米跨栏第七栏", h7_300.getDistances()));
                hurdleBase300.getZones().add(new RacePart("第八栏", "300米跨栏第八栏", h8_300.getDistances()));
                trackEntries.add(hurdleBase300.clone());
            } else {
                markNoPermission("300米跨栏(全程分道)");
            }
        } else {
            addSection("300米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }
        if (bestCost > 369.999) {
            if (androidx.activity.e_2.z(EventType.TRACK_HURDLE_400, allowedTypes)) {
                int white = Color.rgb(1.0f, 1.0f, 1.0f);
                CalcResult hurdleSection400 = new CalcResult("400米跨栏(全程分道)", null);
                resultItems.add(hurdleSection400);
                CourseLayout hurdleBase400 = buildRoute(400.0, "400米跨栏(全程分道)", "400米跨栏", false, white, hurdleSection400);
                hurdleBase400.setType(EventType.TRACK_HURDLE_400);
                ((CalcResult) androidx.activity.e_2.d(hurdleSection400, 1, hurdleSection400.getChildren())).setTitle("400米跨栏 起跑点");
                // 400 m hurdles: first at 355 m (45 m from the start), then 35 m spacing. 355 - 9
                // × 35 = 40.
                CourseLayout h1_400 = buildRoute(355.0, "400米跨栏 第一栏 间距45米", "400米跨栏第一栏", false, white, hurdleSection400);
                CourseLayout h2_400 = buildRoute(320.0, "400米跨栏 第二栏 间距35米", "400米跨栏第二栏", false, white, hurdleSection400);
                CourseLayout h3_400 = buildRoute(285.0, "400米跨栏 第三栏 间距35米", "400米跨栏第三栏", false, white, hurdleSection400);
                CourseLayout h4_400 = buildRoute(250.0, "400米跨栏 第四栏 间距35米", "400米跨栏第四栏", false, white, hurdleSection400);
                CourseLayout h5_400 = buildRoute(215.0, "400米跨栏 第五栏 间距35米", "400米跨栏第五栏", false, white, hurdleSection400);
                CourseLayout h6_400 = buildRoute(180.0, "400米跨栏 第六栏 间距35米", "400米跨栏第六栏", false, white, hurdleSection400);
                CourseLayout h7_400 = buildRoute(145.0, "400米跨栏 第七栏 间距35米", "400米跨栏第七栏", false, white, hurdleSection400);
                CourseLayout h8_400 = buildRoute(110.0, "400米跨栏 第八栏 间距35米", "400米跨栏第八栏", false, white, hurdleSection400);
                CourseLayout h9_400 = buildRoute(75.0, "400米跨栏 第九栏 间距35米", "400米跨栏第九栏", false, white, hurdleSection400);
                CourseLayout h10_400 = buildRoute(40.0, "400米跨栏 第十栏 间距35米 距终点40米", "400米跨栏第十栏", false, white, hurdleSection400);
                hurdleBase400.getZones().add(new RacePart("第一栏", "400米跨栏第一栏", h1_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第二栏", "400米跨栏第二栏", h2_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第三栏", "400米跨栏第三栏", h3_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第四栏", "400米跨栏第四栏", h4_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第五栏", "400米跨栏第五栏", h5_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第六栏", "400米跨栏第六栏", h6_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第七栏", "400米跨栏第七栏", h7_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第八栏", "400米跨栏第八栏", h8_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第九栏", "400米跨栏第九栏", h9_400.getDistances()));
                hurdleBase400.getZones().add(new RacePart("第十栏", "400米跨栏第十栏", h10_400.getDistances()));
                trackEntries.add(hurdleBase400.clone());
            } else {
                markNoPermission("400米跨栏(全程分道)");
            }
        } else {
            addSection("400米跨栏(全程分道)", " - 场地太小").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }
        // Unlike the other builders, build800mBendStart takes no label arguments.
        if (androidx.activity.e_2.z(EventType.PARTIAL_TRACK_800, allowedTypes)) {
            CourseLayout part800 = build800mBendStart();
            part800.setType(EventType.PARTIAL_TRACK_800);
            trackEntries.add(part800.clone());
        } else {
            markNoPermission("800米分道起跑");
        }
        if (androidx.activity.e_2.z(EventType.NON_TRACK_800, allowedTypes)) {
            CourseLayout non800 = buildStraightRaceInto(800.0, "800米不分道跑(弧形起跑线)", "800米", null);
            non800.setType(EventType.NON_TRACK_800);
            trackEntries.add(non800.clone());
        } else {
            markNoPermission("800米不分道跑(弧形起跑线)");
        }
        if (androidx.activity.e_2.z(EventType.NON_TRACK_1000, allowedTypes)) {
            CourseLayout non1000 = buildStraightRaceInto(1000.0, "1000米不分道跑(弧形起跑线)", "1000米", null);
            non1000.setType(EventType.NON_TRACK_1000);
            trackEntries.add(non1000.clone());
        } else {
            markNoPermission("1000米不分道跑(弧形起跑线)");
        }
        if (androidx.activity.e_2.z(EventType.NON_TRACK_1500, allowedTypes)) {
            CourseLayout non1500 = buildStraightRaceInto(1500.0, "1500米不分道跑(弧形起跑线)", "1500米", null);
            non1500.setType(EventType.NON_TRACK_1500);
            trackEntries.add(non1500.clone());
        } else {
            markNoPermission("1500米不分道跑(弧形起跑线)");
        }
        if (androidx.activity.e_2.z(EventType.NON_TRACK_3000, allowedTypes)) {
            CourseLayout non3000 = buildStraightRaceInto(3000.0, "3000米不分道跑(弧形起跑线)", "3000米", null);
            non3000.setType(EventType.NON_TRACK_3000);
            trackEntries.add(non3000.clone());
        } else {
            markNoPermission("3000米不分道跑(弧形起跑线)");
        }
        if (androidx.activity.e_2.z(EventType.NON_TRACK_5000, allowedTypes)) {
            CourseLayout non5000 = buildStraightRaceInto(5000.0, "5000米不分道跑(弧形起跑线)", "5000米", null);
            non5000.setType(EventType.NON_TRACK_5000);
            trackEntries.add(non5000.clone());
        } else {
            markNoPermission("5000米不分道跑(弧形起跑线)");
        }
        if (androidx.activity.e_2.z(EventType.NON_TRACK_10000, allowedTypes)) {
            CourseLayout non10000 = buildStraightRaceInto(10000.0, "10000米不分道跑(弧形起跑线)", "10000米", null);
            non10000.setType(EventType.NON_TRACK_10000);
            trackEntries.add(non10000.clone());
        } else {
            markNoPermission("10000米不分道跑(弧形起跑线)");
        }
        if (poolLocationType() < 2) {
            addSection("2000米障碍赛", " - 无").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        } else if (MathUtils.isLessOrEqual(Math.abs(bestCost - 400.0), 5.0)) {
            if (androidx.activity.e_2.z(EventType.NON_TRACK_STEEPLECHASE_2000, allowedTypes)) {
                TrackLayout steeple2000Layout;
                // Pool type 2 with a straight barrier uses ChordLayout. Type 2 with an arc uses
                // ArcLayout with hurdleOffsetOne. Any other type of 2 or above uses ArcLayout
                // without it.
                if (poolLocationType() == 2 && barrierStraightRadio.isChecked()) {
                    steeple2000Layout = new ChordLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetTwo, hurdleSpacing, bendOffset);
                } else if (poolLocationType() == 2) {
                    steeple2000Layout = new ArcLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetOne, hurdleOffsetThree, hurdleTailOffset, bendOffset, steeplechaseFlag);
                } else {
                    steeple2000Layout = new ArcLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetThree, hurdleTailOffset, bendOffset, steeplechaseFlag);
                }
                steeple2000Layout.build(2000.0);
                // A layout that is not flipped after build() is reported as possibly unsuitable,
                // and no course is added.
                if (steeple2000Layout.isFlipped()) {
                    int stroke = Color.rgb(1.0f, 1.0f, 1.0f);
                    // When the layout is closed, the title and the start label both note that the
                    // first lap does not cross the water jump.
                    String title = steeple2000Layout.isClosed() ? "2000米障碍赛(第一圈不跨越水池)" : "2000米障碍赛";
                    CalcResult steeple2000Section = new CalcResult(title, null);
                    resultItems.add(steeple2000Section);
                    // getPoints() must hold at least six entries. Entry 0 is the start, and
                    // entries 1, 2, 3 and 5 are the hurdles; entry 4 is not read here.
                    CourseLayout steeple2000Ret = buildStraightRaceInto((Double) steeple2000Layout.getPoints().get(0), title, "2000米障碍起跑点".concat(steeple2000Layout.isClosed() ? " 第一圈不跨越水池" : ""), steeple2000Section);
                    steeple2000Ret.setType(EventType.NON_TRACK_STEEPLECHASE_2000);
                    ((CalcResult) androidx.activity.e_2.d(steeple2000Section, 1, steeple2000Section.getChildren())).setTitle("2000米障碍 起跑点");
                    CourseLayout h1_2000 = calcCourse((Double) steeple2000Layout.getPoints().get(1), "2000米障碍 第一栏", "2000米障碍第一栏", false, stroke, steeple2000Section, 1);
                    CourseLayout h2_2000 = calcCourse((Double) steeple2000Layout.getPoints().get(2), "2000米障碍 第二栏", "2000米障碍第二栏", false, stroke, steeple2000Section, 1);
                    CourseLayout h3_2000 = calcCourse((Double) steeple2000Layout.getPoints().get(3), "2000米障碍 第三栏", "2000米障碍第三栏", false, stroke, steeple2000Section, 1);
                    CourseLayout h5_2000 = calcCourse((Double) steeple2000Layout.getPoints().get(5), "2000米障碍 第五栏", "2000米障碍第五栏", false, stroke, steeple2000Section, 1);
                    steeple2000Ret.getZones().add(new RacePart("第一栏", "2000米障碍第一栏", h1_2000.getDistances()));
                    steeple2000Ret.getZones().add(new RacePart("第二栏", "2000米障碍第二栏", h2_2000.getDistances()));
                    steeple2000Ret.getZones().add(new RacePart("第三栏", "2000米障碍第三栏", h3_2000.getDistances()));
                    steeple2000Ret.getZones().add(new RacePart("第五栏", "2000米障碍第五栏", h5_2000.getDistances()));
                    trackEntries.add(steeple2000Ret.clone());
                } else {
                    addSection("2000米障碍赛", " - 场地可能不合适").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
                }
            } else {
                markNoPermission("2000米障碍赛");
            }
        } else {
            addSection("2000米障碍赛", " - 暂未计算").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
        }
        double steeple3000Start;
        double steeple3000End;
        if (poolLocationType() < 2) {
            addSection("3000米障碍赛", " - 无").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            steeple3000Start = -1.0;
            steeple3000End = -1.0;
        } else if (MathUtils.isLessOrEqual(Math.abs(bestCost - 400.0), 5.0)) {
            if (androidx.activity.e_2.z(EventType.NON_TRACK_STEEPLECHASE_3000, allowedTypes)) {
                TrackLayout steeple3000Layout;
                if (poolLocationType() == 2 && barrierStraightRadio.isChecked()) {
                    steeple3000Layout = new ChordLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetTwo, hurdleSpacing, bendOffset);
                } else if (poolLocationType() == 2) {
                    steeple3000Layout = new ArcLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetOne, hurdleOffsetThree, hurdleTailOffset, bendOffset, steeplechaseFlag);
                } else {
                    steeple3000Layout = new ArcLayout(trackRadius, curveParamA, baseRatio, hurdleOffsetThree, hurdleTailOffset, bendOffset, steeplechaseFlag);
                }
                steeple3000Layout.build(3000.0);
                if (steeple3000Layout.isFlipped()) {
                    int stroke = Color.rgb(1.0f, 1.0f, 1.0f);
                    String title = steeple3000Layout.isClosed() ? "3000米障碍赛(第一圈不跨越水池)" : "3000米障碍赛";
                    CalcResult steeple3000Section = new CalcResult(title, null);
                    resultItems.add(steeple3000Section);
                    CourseLayout steeple3000Ret = buildStraightRaceInto((Double) steeple3000Layout.getPoints().get(0), title, "3000米障碍起跑点".concat(steeple3000Layout.isClosed() ? " 第一圈不跨越水池" : ""), steeple3000Section);
                    steeple3000Ret.setType(EventType.NON_TRACK_STEEPLECHASE_3000);
                    ((CalcResult) androidx.activity.e_2.d(steeple3000Section, 1, steeple3000Section.getChildren())).setTitle("3000米障碍 起跑点");
                    CourseLayout h1_3000 = calcCourse((Double) steeple3000Layout.getPoints().get(1), "3000米障碍 第一栏", "3000米障碍第一栏", false, stroke, steeple3000Section, 1);
                    CourseLayout h2_3000 = calcCourse((Double) steeple3000Layout.getPoints().get(2), "3000米障碍 第二栏", "3000米障碍第二栏", false, stroke, steeple3000Section, 1);
                    CourseLayout h3_3000 = calcCourse((Double) steeple3000Layout.getPoints().get(3), "3000米障碍 第三栏", "3000米障碍第三栏", false, stroke, steeple3000Section, 1);
                    CourseLayout h5_3000 = calcCourse((Double) steeple3000Layout.getPoints().get(5), "3000米障碍 第五栏", "3000米障碍第五栏", false, stroke, steeple3000Section, 1);
                    steeple3000Ret.getZones().add(new RacePart("第一栏", "3000米障碍第一栏", h1_3000.getDistances()));
                    steeple3000Ret.getZones().add(new RacePart("第二栏", "3000米障碍第二栏", h2_3000.getDistances()));
                    steeple3000Ret.getZones().add(new RacePart("第三栏", "3000米障碍第三栏", h3_3000.getDistances()));
                    steeple3000Ret.getZones().add(new RacePart("第五栏", "3000米障碍第五栏", h5_3000.getDistances()));
                    trackEntries.add(steeple3000Ret.clone());
                    // Start and end are captured only from a successfully built 3000 m layout.
                    // They feed the running-line info line below.
                    steeple3000Start = steeple3000Layout.getStart();
                    steeple3000End = steeple3000Layout.getEnd();
                } else {
                    addSection("3000米障碍赛", " - 场地可能不合适").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
                    steeple3000Start = -1.0;
                    steeple3000End = -1.0;
                }
            } else {
                markNoPermission("3000米障碍赛");
                steeple3000Start = -1.0;
                steeple3000End = -1.0;
            }
        } else {
            addSection("3000米障碍赛", " - 暂未计算").setColor(Color.rgb(0.5f, 0.0f, 0.0f));
            steeple3000Start = -1.0;
            steeple3000End = -1.0;
        }
        boolean hasSplitGoal = false;
        // Group-two start lines need a long track and 8 to 10 lanes. Every other case skips them
        // and leaves hasSplitGoal false.
        if (MathUtils.isStandardTrack(bestCost)) {
            int lanes = laneCount;
            if (lanes >= 8 && lanes <= 10) {
                // This needs bendPositions to still hold an entry for index 4, the fifth lane. The
                // lane search above must have succeeded for every lane. With 8 to 10 lanes, the
                // list has 9 to 11 entries, so index 4 always exists there.
                double bendPosition = (Double) bendPositions.get(4);
                double period = trackPeriod((Double) runningRadii.get(4));
                if (androidx.activity.e_2.z(EventType.NON_TRACK_GROUP2_A, allowedTypes)) {
                    double perimeter = bestCost;
                    // Group-two line at the first boundary: half the lane-5 period excess over the
                    // perimeter, plus the perimeter, minus the lane-5 bend position. With period
                    // 420, perimeter 400 and bendPosition 3, that is 10 + 400 - 3 = 407.
                    CourseLayout splitLine1 = buildStraightRace((period - perimeter) / 2.0 + perimeter - bendPosition, "第二组弧形起跑线(第一分界线位置)");
                    splitLine1.setType(EventType.NON_TRACK_GROUP2_A);
                    trackEntries.add(splitLine1.clone());
                    // hasSplitGoal ends true if either group-two line was built. The later branch
                    // only adds to it and never resets it. The flag decides whether the graph
                    // preselects index 4 below.
                    hasSplitGoal = true;
                } else {
                    markNoPermission("第二组弧形起跑线(第一分界线位置)");
                    hasSplitGoal = false;
                }
                if (androidx.activity.e_2.z(EventType.NON_TRACK_GROUP2_C, allowedTypes)) {
                    // Group-two line at the third boundary: half the perimeter minus the lane-5
                    // bend position. With perimeter 400 and bendPosition 3, that gives 197.
                    CourseLayout splitLine3 = buildStraightRace(bestCost / 2.0 - bendPosition, "第二组弧形起跑线(第三分界线位置)");
                    splitLine3.setType(EventType.NON_TRACK_GROUP2_C);
                    trackEntries.add(splitLine3.clone());
                    hasSplitGoal = true;
                } else {
                    markNoPermission("第二组弧形起跑线(第三分界线位置)");
                }
            }
        }
        CalcResult infoCalc = new CalcResult("跑道数据信息", null);
        resultItems.add(infoCalc);
        // One info line per lane, numbered from 1. This covers laneCount lanes, not the laneCount
        // + 1 lines in measureRadii.
        for (int i4 = 0; i4 < laneCount; i4++) {
            // formatPattern() is spliced into the format string itself. Any % it contains is
            // read as a conversion for the Double argument, and an extra argument with no matching
            // conversion is ignored.
            infoCalc.addChild(String.format("第%d道 实跑线周长" + AppState.formatPattern() + "米", Integer.valueOf(i4 + 1), Double.valueOf(laneLength(i4))));
        }
        // -1.0 is the marker for "no 3000 m steeplechase built". Every branch that does not call
        // build(3000.0) with a flipped result sets both values to -1.0, so this info line appears
        // only after a successful layout.
        if (steeple3000Start > 0.0) {
            // As above, each formatPattern() piece becomes part of the format. The two Doubles
            // fill conversions in order: the steeplechase running-line length first, then the
            // water-jump distance to the finish.
            infoCalc.addChild(String.format("障碍赛跑道 实跑线周长" + AppState.formatPattern() + "米，水池栏架距离终点线还有" + AppState.formatPattern() + "米", Double.valueOf(steeple3000Start), Double.valueOf(steeple3000End)));
        }
        CalcResult infoCalc2 = new CalcResult("跑道面积信息", null);
        resultItems.add(infoCalc2);
        infoCalc2.addChild(String.format("计算参数: 终点缓冲区长度%s米", AppState.formatNumber(3, bufferLength)));
        double trackArea = computeArea();
        // Area is formatted with AppState.getDisplayPrecision() decimal places, while other lengths here use 3.
        infoCalc2.addChild(String.format("跑道面积: %s平方米  (即划线图中红色区域的面积，包括最内侧及最外侧分道线宽度，但不包括内侧排水沟及外侧安全区)", AppState.formatNumber(AppState.getDisplayPrecision(), trackArea)));
        CalcResult spacer = new CalcResult("", null);
        resultItems.add(spacer);
        // Both break lines are computed after every course is built. They are passed to the graph
        // and read for the start value below.
        CourseLayout breakLineOne = buildOtherRace(true);
        CourseLayout breakLineTwo = buildOtherRace(false);
        // The adapter is rebuilt only after every section, including the info and spacer rows, has
        // been added to resultItems.
        treeAdapter.rebuildVisibleItems(resultItems);
        treeAdapter.notifyDataSetChanged();
        // Types missing from entryChecked default to enabled.
        for (CourseLayout entry : (ArrayList<CourseLayout>) trackEntries) {
            entry.setEnabled((Boolean) entryChecked.getOrDefault(entry.getType(), Boolean.TRUE));
        }
        ((ArrayList) trackGraphView.getTrackItems()).clear();
        // The graph's item list is cast to ArrayList, cleared, then refilled from trackEntries in
        // build order.
        List trackItems = trackGraphView.getTrackItems();
        ((ArrayList) trackItems).addAll(trackEntries);
        trackGraphView.setFirstBreakLineInfo(breakLineOne);
        trackGraphView.setSecondBreakLineInfo(breakLineTwo);
        if (hasSplitGoal) {
            // The fourth entry of the first break line supplies the offset of the graph's break
            // mark, drawn 4 lane widths out. This needs breakLineOne to have at least four
            // distance entries.
            double baseline4x100 = ((TrackPosition) breakLineOne.getDistances().get(3)).getOffset();
            trackGraphView.breakpointLane = 4;
            trackGraphView.breakpointOffset = baseline4x100;
        }
        emptyHintText.setVisibility(View.GONE);
        // resultShown and the saved* fields record the inputs that produced the results now shown.
        // savedLaneCount is kept as a double although laneCount is an int.
        resultShown = true;
        savedMode = checkedRadio.isChecked() ? 1 : 0;
        savedTargetPerimeter = roadSideWidthCopy;
        savedBestCost = bestCost;
        savedTrackRadius = trackRadius;
        savedCurveParamA = curveParamA;
        savedBendAngle = bendAngle;
        savedCurveOffset = curveOffset;
        savedLaneSpacing = laneSpacing;
        savedLaneCount = laneCount;
        savedBendTolerance = bendTolerance;
        savedStartOffset = startOffset;
        savedRelayZoneLength = radioSignNegative.isChecked() ? 30.0 : radioSignPositive.isChecked() ? 20 : 10;
        savedPoolLocationType = poolLocationType();
        savedHurdleOffsetTwo = hurdleOffsetTwo;
        savedHurdleOffsetOne = hurdleOffsetOne;
        savedHurdleSpacing = hurdleSpacing;
        savedHurdleTailOffset = hurdleTailOffset;
        savedBendOffset = bendOffset;
        savedBarrierArcChecked = barrierArcRadio.isChecked();
        savedSteeplechaseFlag = steeplechaseFlag;
        savedCustomStartDistance = customStartDistance;
        savedCustomCurvedStartingDis = customCurvedStartingDis;
        refreshResultVisibility();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(confirmButton.getWindowToken(), 2);
        // The soft keyboard was hidden just above with flag 2, InputMethodManager.HIDE_NOT_ALWAYS.
        // Focus is then cleared so no field reopens it.
        View focus = getCurrentFocus();
        if (focus != null) {
            focus.clearFocus();
        }
        // The pager switches to page 1 only after every result and graph item is in place.
        viewPager.setCurrentItem(1);
    }

    // Shows layoutResult and layoutDetails only when an input differs from the saved parameters.
    public final void refreshResultVisibility() {
        // A parse failure in any field skips the visibility update, reports the error and shows a
        // dialog.
        try {
            boolean changed;
            // With no result shown yet, both layouts stay hidden whatever the inputs are.
            if (resultShown) {
                boolean fourInputMode = savedMode == 1;
                // savedMode must equal 1 when checkedRadio is checked and 0 otherwise.
                boolean mismatch = (checkedRadio.isChecked() ? 1 : 0) != savedMode;
                double radius = -1.0;
                if (!mismatch) {
                    boolean hasRoadSide = hasRoadSideRadio.isChecked() || noBufferRadio.isChecked()
                            || extraInputRadio.isChecked();
                    if (hasRoadSide) {
                        if (hasRoadSideRadio.isChecked()) radius = 0.3;
                        else if (noBufferRadio.isChecked()) radius = 0.2;
                        else {
                            String text = customRoadSideEdit.getText().toString().trim();
                            // A lone "." is skipped because Double.parseDouble(".") throws; blank
                            // or "." counts as no road-side choice, which forces a mismatch.
                            if (!text.isEmpty() && !text.equals(".")) radius = Double.parseDouble(text);
                            else hasRoadSide = false;
                        }
                    }
                    if (!hasRoadSide) mismatch = true;
                }
                if (!mismatch) {
                    String sa = circumferenceInput.getText().toString().trim();
                    String sb = middleRadiusInput.getText().toString().trim();
                    String sc = angleInput.getText().toString().trim();
                    String sd = sideRadiusInput.getText().toString().trim();
                    String se = rectWidthInput.getText().toString().trim();
                    boolean ca = !sa.isEmpty(),
                            cb = !sb.isEmpty(),
                            cc = !sc.isEmpty(),
                            cd = !sd.isEmpty(),
                            ce = !se.isEmpty();
                    double a = 0, b = 0, c = 0, d = 0, e = 0;
                    if (!sa.isEmpty()) a = Double.parseDouble(sa);
                    if (!sb.isEmpty()) b = Double.parseDouble(middleRadiusInput.getText().toString().trim());
                    if (!sc.isEmpty())  c = Double.parseDouble(sc);
                    if (!sd.isEmpty())  d = Double.parseDouble(sd);
                    if (!se.isEmpty())  e = Double.parseDouble(se);

                    int count = ca ? 1 : 0;
                    if (cb) count ++;
                    if (cc) count ++;

                    if (fourInputMode) {
                        if (cd) count ++;
                        // Four-input mode needs at least four of the five geometry fields filled.
                        // The other mode needs at least two of circumference, middle radius and
                        // angle.
                        if ((ce ? count + 1 : count) < 4) mismatch = true;
                    } else if (count < 2) mismatch = true;

                    // With the circumference blank, savedTargetPerimeter must equal the
                    // road-side value picked above, within 0.001.
                    if (!mismatch && !ca && !MathUtils.isNear(savedTargetPerimeter, radius, 0.001)) mismatch = true;

                    int matched;
                    if (!mismatch && ca) {
                        if (!calcAccuracy2Radio.isChecked()) {
                            // Rounds to the chosen accuracy before comparing: no rounding when
                            // calcAccuracy2Radio is checked, 3 decimals for calcAccuracy1Radio,
                            // otherwise 2. Example: 400.1234 at two decimals gives
                            // Math.round(40012.34) = 40012, then 400.12.
                            double m = (int) Math.pow(10.0, calcAccuracy1Radio.isChecked() ? 3 : 2);
                            a = (int) Math.round(a * m) / m;
                        }
                        if (!MathUtils.isNear(savedBestCost, a, 0.001)) mismatch = true;
                        matched = 1;
                    } else {
                        matched = 0;
                    }
                    if (!mismatch && cc) {
                        if (!MathUtils.isNear(savedTrackRadius, c, 0.001)) mismatch = true;
                        matched ++;
                    }
                    if (!mismatch && cb) {
                        if (!MathUtils.isNear(savedCurveParamA, b, 0.001)) mismatch = true;
                        matched ++;
                    }
                    if (fourInputMode) {
                        if (!mismatch && cd) {
                            if (!MathUtils.isNear(savedBendAngle, d, 0.001)) mismatch = true;
                            matched ++;
                        }
                        if (!mismatch && ce) {
                            if (!MathUtils.isNear(savedCurveOffset, e, 0.001)) mismatch = true;
                            matched ++;
                        }
                        // Every filled field must match its saved value, and the matched count
                        // must reach the same threshold as the filled count.
                        if (!mismatch && matched < 4) mismatch = true;
                    } else if (!mismatch && matched < 2) mismatch = true;
                }
                if (!mismatch) {
                    // A blank field compares as 0 against its saved value. The same holds for the
                    // checks below.
                    if (!MathUtils.isNear(savedLaneSpacing, (laneWidthEdit.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(laneWidthEdit.getText().toString())), 0.001)) mismatch = true;
                }
                if (!mismatch) {
                    // Lane count is parsed as an integer, so a decimal entry throws and ends in
                    // the catch block below.
                    if (!MathUtils.isNear(savedLaneCount, (laneCountEdit.getText().toString().isEmpty() ? 0 : Integer.parseInt(laneCountEdit.getText().toString())), 0.001)) mismatch = true;
                }
                if (!mismatch) {
                    if (!MathUtils.isNear(savedBendTolerance, (edtStraightExtentLength.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(edtStraightExtentLength.getText().toString())), 0.001)) mismatch = true;
                }
                if (!mismatch) {
                    double d = edtFinishLineOffsetDis.getText().toString().isEmpty()
                            ? 0.0 : Double.parseDouble(edtFinishLineOffsetDis.getText().toString());
                    // The negative sign option flips the finish-line offset before it is compared
                    // with savedStartOffset.
                    if (defaultModeRadio.isChecked()) d = -d;
                    if (!MathUtils.isNear(savedStartOffset, d, 0.001)) mismatch = true;
                }
                if (!mismatch) {
                    // Maps the option radios to 20, 30 or the default 10.
                    double d = radioSignPositive.isChecked() ? 20.0 : radioSignNegative.isChecked() ? 30 : 10;
                    if (!MathUtils.isNear(savedRelayZoneLength, d, 0.001)) mismatch = true;
                }
                // Pool location checks apply only outside four-input mode. Type 2 branches on the
                // barrier arc choice, and type 3 skips the radius fields.
                if (!mismatch && !fourInputMode) {
                    double type = poolLocationType();
                    if (!MathUtils.isNear(savedPoolLocationType, type, 0.001)) mismatch = true;
                    if (type == 2.0) {
                        if (!mismatch) {
                            if (savedBarrierArcChecked != barrierArcRadio.isChecked()) mismatch = true;
                        }
                        if (barrierArcRadio.isChecked()) {
                            if (!mismatch) {
                                if (savedSteeplechaseFlag != poolDirParallelRadio.isChecked()) mismatch = true;
                            }
                            if (!mismatch) {
                                if (!MathUtils.isNear(savedHurdleOffsetOne, (edtSteeplechaseBigRadius.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(edtSteeplechaseBigRadius.getText().toString()), 0.001)) mismatch = true;
                            }
                            if (!mismatch) {
                                if (!MathUtils.isNear(savedHurdleTailOffset, (steeplechaseCenterOffsetEdit.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(steeplechaseCenterOffsetEdit.getText().toString()), 0.001)) mismatch = true;
                            }
                            if (!mismatch) {
                                if (!MathUtils.isNear(savedBendOffset, (poolHorzDistanceEdit.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(poolHorzDistanceEdit.getText().toString()), 0.001)) mismatch = true;
                            }
                        }
                        else {
                            if (!mismatch) {
                                if (!MathUtils.isNear(savedHurdleOffsetTwo, (steeplechaseRadiusEdit.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(steeplechaseRadiusEdit.getText().toString()), 0.001)) mismatch = true;
                            }
                            if (!mismatch) {
                                // The vertical distance field is compared with the saved offset
                                // plus the saved radius. Example: expectedWidthB 3.0 and
                                // expectedWidthOffset 1.5 require the field to read 4.5.
                                if (!MathUtils.isNear(savedHurdleSpacing + savedHurdleOffsetTwo, (poolVertDistanceEdit.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(poolVertDistanceEdit.getText().toString()), 0.001)) mismatch = true;
                            }
                            if (!mismatch) {
                                if (!MathUtils.isNear(savedBendOffset, (poolHorzDistanceEdit.getText().toString().isEmpty()) ? 0.0
                                        : Double.parseDouble(poolHorzDistanceEdit.getText().toString()), 0.001)) mismatch = true;
                            }
                        }
                    }
                    else if (type == 3.0) {
                        if (!mismatch) {
                            if (savedSteeplechaseFlag != poolDirParallelRadio.isChecked()) mismatch = true;
                        }
                        if (!mismatch) {
                            if (!MathUtils.isNear(savedHurdleTailOffset, (steeplechaseCenterOffsetEdit.getText().toString().isEmpty()) ? 0.0
                                    : Double.parseDouble(steeplechaseCenterOffsetEdit.getText().toString()), 0.001)) mismatch = true;
                        }
                        if (!mismatch) {
                            if (!MathUtils.isNear(savedBendOffset, (poolHorzDistanceEdit.getText().toString().isEmpty()) ? 0.0
                                    : Double.parseDouble(poolHorzDistanceEdit.getText().toString()), 0.001)) mismatch = true;
                        }
                    }
                }
                if (!mismatch) {
                    if (!MathUtils.isNear(savedCustomStartDistance, (customStartingDisEdit.getText().toString().isEmpty()) ? 0.0
                            : Double.parseDouble(customStartingDisEdit.getText().toString()), 0.001)) mismatch = true;
                }
                if (!mismatch) {
                    if (!MathUtils.isNear(savedCustomCurvedStartingDis, (customStartingCurveDisEdit.getText().toString().isEmpty()) ? 0.0
                            : Double.parseDouble(customStartingCurveDisEdit.getText().toString()), 0.001)) mismatch = true;
                }
                changed = mismatch;
            } else changed = false;
            layoutResult.setVisibility(changed ? View.VISIBLE : View.GONE);
            layoutDetails.setVisibility(changed ? View.VISIBLE : View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            // The report is fire-and-forget. Both callbacks ignore their outcome so the dialog is
            // shown either way.
            BackendApi api = ApiClient.getClient();
            api.report(System.currentTimeMillis(), 1,
                    1, "参数对比时程序发生异常： " + e.getMessage() + "\n" + AppState.getStackTraceString(e), AppState.userInfo.userId,
                    AppState.userInfo.userName, AppState.userInfo.name, AppState.getDeviceId(), AppState.versionName)
                    .subscribe(result -> {
                    }, error -> {
                    });
            AppState.showMessageDialog(this, "运行错误", "参数对比时程序发生异常，请联系我们对此问题进行修复。 " +
                    "\n联系人：李明, \n手机号：13800000000，\n微信号与手机号相同。",null);
        }
    }

    @Override
    public final void onPageScrolled(int id, float value, int offsetPixels) {

    }

    public final double bendLength(int i) {
        return getAngleDegrees(i) * Math.PI;
    }
    public final double laneLength(int i) {
        // Example: angle 10 and trackRadius 80 give (31.416 + 80) * 2 = 222.83.
        return (bendLength(i) + trackRadius) * 2;
    }
    public final double runningLineOffset(int i) {
        // Only index 0 uses baseRatio. Every other index gets 0.2.
        return i == 0 ? baseRatio : 0.2;
    }
    public final double getAngleDegrees(int i) {
        // The list is raw, so a non-Double element throws ClassCastException here, and an index
        // out of range throws as well.
        return (Double) runningRadii.get(i);
    }
    public final double getLength(int i) {
        return (Double) measureRadii.get(i);
    }
    public final int findNearestIndex(TrackPosition so) {
        // Only the segment's own type and the next one, with 3 wrapping to 0, are candidates. Ties
        // keep the lower index. The result is -1 only when neither distance is below
        // Double.MAX_VALUE, for example when both are NaN.
        int i = (so.type + 1) % 4;
        Point2D p = buildPoint(so);
        double v = Double.MAX_VALUE;
        int nearestIdx = -1;
        for (int j = 0; j < 4; j++) {
            if ((j != so.type && j != i)) continue;
            double v2 = p.distanceTo(positionAtOffset(j, curveParamA));
            if (v2 < v) {
                v = v2;
                nearestIdx = j;
            }
        }
        return nearestIdx;
    }
    // Wraps the position into one lap and returns the index of the segment it falls in.
    public final int findSegmentIndex(double position, double len) {
        // Expects a finite position and a positive period. Otherwise the wrapping loops never end.
        // A position exactly equal to the period is left as is.
        double total = trackPeriod(len);
        while (position < 0) position += total;
        while (position > total) position -= total;
        // Boundaries are cumulative segment ends. Any position at or past bestCost falls through
        // to segment 3.
        for (int i = 0; i < 4; i++) {
            double b;
            switch (i % 4) {
                case 0: b = multiplyByPi(len); break;
                case 1: b = multiplyByPi(len) + trackRadius; break;
                case 2: b = 2 * multiplyByPi(len) + trackRadius; break;
                case 3: b = bestCost; break;
                default: b = 0; break;
            }
            if (position < b) return i;
        }
        return 3;
    }

    public final String getTextOrHint(final EditText edit) {
        String text = androidx.activity.e_2.e(edit);
        if (text.isEmpty()) {
            // Only the five geometry fields fall back to their hint, bracketed, or "[]" with no
            // hint. Other fields return empty text unchanged.
            if (edit == circumferenceInput
                    || edit == angleInput
                    || edit == middleRadiusInput || edit == sideRadiusInput || edit == rectWidthInput)
                text = edit.getHint() == null ? "[]" : "[" + edit.getHint().toString().trim() + "]";
        }
        return text;
    }

    public final Point2D buildPoint(TrackPosition so) {
        Point2D point = positionAtOffset(so.type, so.radius);
        switch (so.type) {
            case 0: case 2: {
                double arc = multiplyByPi(so.radius);
                // Types 0 and 2 are arcs. The point turns about a center shifted by +radius (type
                // 0) or -radius (type 2) on y. An offset equal to the arc length turns it by PI.
                return point.rotatedCopy(so.offset / arc * Math.PI
                        , point.offset(0, so.type == 2 ? -so.radius : so.radius));
            }
            // Type 1 moves toward negative x and type 3 toward positive x. Any other type yields
            // null.
            case 1: return point.offset(-so.offset, 0);
            case 3: return point.offset(so.offset, 0);
        }
        return null;
    }

    public void btnAllCollapseClick(View v) {
        // Resets the visible list to the top-level items, then marks every node and descendant
        // collapsed.
        treeAdapter.visibleItems.clear();
        treeAdapter.visibleItems.addAll(treeAdapter.items);
        for (CalcResult n : (ArrayList<CalcResult>) treeAdapter.visibleItems) {
            n.expanded = false;
            Iterator iterator = n.getAllDescendants().iterator();
            while (iterator.hasNext()) ((CalcResult) iterator.next()).expanded = false;
        }
        treeAdapter.notifyDataSetChanged();
    }

    public void btnAllExpandClick(View v) {
        treeAdapter.visibleItems.clear();
        // Each top-level node is followed by its descendants in getAllDescendants order.
        for (CalcResult n : (List<CalcResult>) treeAdapter.items) {
            treeAdapter.visibleItems.add(n);
            treeAdapter.visibleItems.addAll(n.getAllDescendants());
        }
        for (CalcResult n : (ArrayList<CalcResult>) treeAdapter.visibleItems)
            n.expanded = n.hasChildren();
        treeAdapter.notifyDataSetChanged();
    }

    public void btnCalculateClick(View view) {
        try {
            btnCalculateClick2(view);
        } catch (Exception e) {
            e.printStackTrace();
            BackendApi api = ApiClient.getClient();
            api.report(System.currentTimeMillis(), 1,
                    1, "解析划线参数时发生异常： " + e.getMessage() + "\n" + AppState.getStackTraceString(e), AppState.userInfo.userId,
                    AppState.userInfo.userName, AppState.userInfo.name, AppState.getDeviceId(), AppState.versionName)
                    .subscribe(result -> {
                    }, error -> {
                    });
            // The loading dialog is dismissed and cleared so a later run starts without it. Failures
            // while dismissing are ignored.
            if (dialog != null) {
                try {
                    dialog.dismiss();
                    dialog = null;
                } catch (Exception ignored) {
                }
            }
            AppState.showMessageDialog(this, "计算失败", "数据计算失败，请联系我们对此问题进行修复。 " +
                    "\n联系人：李明, " +
                    "\n手机号：13800000000，" +
                    "\n微信号与手机号相同",null);
        }
    }

    /**
     * Validates every input in a fixed order and stops at the first failure with a message, so
     * each later check may rely on the ranges already enforced above it. Two-bend tracks derive
     * one of five values (circumference, middle radius, side radius, rectangle width, straight
     * length); single-bend tracks derive circumference, radius or straight length.
     */
    public void btnCalculateClick2(View view) {
        String sectionText;
        // Display precision is 3 decimals when the first accuracy radio is checked, otherwise 2;
        // it is sent to the server as DisplayPrecision.
        AppState.setDisplayPrecision(this.displayAccuracy1Radio.isChecked() ? 3 : 2);
        // number of decimal places used for the calculation
        int precision = 2;
        if (this.calcAccuracy1Radio.isChecked()) {
            precision = 3;
        } else if (this.calcAccuracy2Radio.isChecked()) {
            precision = 9;
        }
        // calcPrecision carries the precision into the rounding blocks and the
        // CalcPrecision parameter.
        this.calcPrecision = precision;
        // A checked checkedRadio means the two-bend layout; both the validation path and trackType
        // ("2" or "1") follow from it.
        boolean isTwoBend = this.checkedRadio.isChecked();
        boolean ack = this.checkedRadio.isChecked();
        TrackGraphViewBase shownGraph = this.trackGraphView;
        if (ack) {
            // Only one graph view is visible, and trackGraphView always points at the visible one.
            this.graphViewB.setVisibility(View.GONE);
            this.doubleBendGraph.setVisibility(View.VISIBLE);
            this.trackGraphView = this.doubleBendGraph;
        } else {
            this.doubleBendGraph.setVisibility(View.GONE);
            this.graphViewB.setVisibility(View.VISIBLE);
            this.trackGraphView = this.graphViewB;
        }
        if (shownGraph != this.trackGraphView) { // the display options chosen on the other view go with it
            this.trackGraphView.setDimMode(shownGraph.dimMode);
            this.trackGraphView.setDrawSizeDimensions(shownGraph.getDrawSizeDimensions());
            this.trackGraphView.setDrawRaceItemLabel(shownGraph.getDrawRaceItemLabel());
            this.trackGraphView.setDrawRelayZoneWithColor(shownGraph.getDrawRelayZoneWithColor());
        }
        // Old results are cleared before any validation, so a rejected input leaves an empty graph
        // rather than the previous result.
        this.trackGraphView.setDrawTestInfo(false);
        this.trackEntries.clear();
        ((ArrayList) this.trackGraphView.getTrackItems()).clear();
        boolean hasSideRoad = false;
        // Road side comes from three radios: 0.3, 0.2 or a custom value. A custom field that is
        // empty or just "." counts as no road side.
        if (this.hasRoadSideRadio.isChecked() || this.noBufferRadio.isChecked() || this.extraInputRadio.isChecked()) {
            hasSideRoad = true;
        }
        if (hasSideRoad) {
            if (this.hasRoadSideRadio.isChecked()) {
                this.baseRatio = 0.3;
            } else if (this.noBufferRadio.isChecked()) {
                this.baseRatio = 0.2;
            } else {
                String customText = e_2.e(this.customRoadSideEdit);
                if (customText.isEmpty() || customText.equals(".")) {
                    hasSideRoad = false;
                } else {
                    this.baseRatio = Double.parseDouble(customText);
                }
            }
            // Keeps the road side as chosen, because baseRatio can be recomputed from the rounded
            // circumference further down.
            this.roadSideWidthCopy = this.baseRatio;
        }
        if (!hasSideRoad) {
            AppState.showMessage(this, "请输入道沿参数");
            return;
        }
        String circumCl = e_2.e(this.circumferenceInput);
        String middleRadiusCl = e_2.e(this.middleRadiusInput);
        String sideRadiusCl = e_2.e(this.sideRadiusInput);
        String rectWidthCl = e_2.e(this.rectWidthInput);
        String straightCl = e_2.e(this.angleInput);
        // Reset before reading so the hint fallbacks and zero checks never see values from an
        // earlier run.
        this.bestCost = 0.0d;
        this.curveParamA = 0.0d;
        this.bendAngle = 0.0d;
        this.curveOffset = 0.0d;
        this.trackRadius = 0.0d;
        // Counts the non-empty geometry fields. The two-bend path needs at least 4 of the 5 so
        // that exactly one value is left to derive.
        int parmsCount = circumCl.isEmpty() ? 0 : 1;
        if (!middleRadiusCl.isEmpty()) {
            parmsCount++;
        }
        if (!sideRadiusCl.isEmpty()) {
            parmsCount++;
        }
        if (!rectWidthCl.isEmpty()) {
            parmsCount++;
        }
        if (!straightCl.isEmpty()) {
            parmsCount++;
        }
        if (isTwoBend && parmsCount < 4) {
            AppState.showMessage(this, "周长、中间半径、两侧半径、矩形宽度以及直段长度，这5个参数必须要录入其中4个，才能正确计算。");
            return;
        } else if (circumCl.isEmpty()) {
            // An empty field falls back to its hint when the hint parses as a number; otherwise
            // the value stays 0, and later zero checks treat 0 as not entered.
            CharSequence p = this.circumferenceInput.getHint();
            if (p != null && p.length() > 0) {
                try {
                    this.bestCost = Double.parseDouble(p.toString());
                } catch (NumberFormatException e) {
                    this.bestCost = 0.0D;
                }
            }
        } else {

            this.bestCost = Double.parseDouble(circumCl);

            // An entered circumference must lie within 30 to 800 m. The same range is applied when
            // it is derived.
            if (this.bestCost < 30.0D) {
                sectionText = "周长不能小于30米";
                AppState.showMessage(this, sectionText);
                return;
            } else if (this.bestCost > 800.0D) {
                sectionText = "周长不能大于800米";
                AppState.showMessage(this, sectionText);
                return;
            }
        }
        String centerText;
        if (middleRadiusCl.isEmpty()) {
            CharSequence p = this.middleRadiusInput.getHint();
            if (p != null && p.length() > 0) {
                try {
                    this.curveParamA = Double.parseDouble(p.toString());
                } catch (NumberFormatException e) {
                    this.curveParamA = 0.0D;
                }
            }
        } else {
            this.curveParamA = Double.parseDouble(this.middleRadiusInput.getText().toString().trim());
            // Radius range is 3 to 120 m for the two-bend middle radius and 3 to 60 m for the
            // single-bend radius.
            if (this.curveParamA < 3.0D) {
                centerText = isTwoBend ? "中间半径不能小于3米" : "半径不能小于3米";
                AppState.showMessage(this, centerText);
                return;
            }

            if (isTwoBend) {
                if (this.curveParamA > 120.0D) {
                    AppState.showMessage(this, "中间半径不能大于120米");
                    return;
                }
            } else if (this.curveParamA > 60.0D) {
                AppState.showMessage(this, "半径不能大于60米");
                return;
            }
        }
        if (isTwoBend) {
            if (sideRadiusCl.isEmpty()) {
                CharSequence p = this.sideRadiusInput.getHint();
                if (p != null && p.length() > 0) {
                    try {
                        this.bendAngle = Double.parseDouble(p.toString());
                    } catch (NumberFormatException e2) {
                        this.bendAngle = 0.0D;
                    }
                }
            } else {
                this.bendAngle = Double.parseDouble(sideRadiusCl);
                // The side radius must be at least 1 m smaller than the middle radius, e.g. middle
                // 36 allows at most 35.
                if (MathUtils.isGreater(this.bendAngle, this.curveParamA - 1.0d)) {
                    AppState.showMessage(this, "两侧半径必须要比中间半径小1米以上");
                    return;
                }
                if (this.bendAngle < 3.0D) {
                    AppState.showMessage(this, "两侧半径不能小于3米");
                    return;
                }
                if (this.bendAngle > 60.0D) {
                    AppState.showMessage(this, "两侧半径不能大于60米");
                    return;
                }
            }
            if (rectWidthCl.isEmpty()) {
                CharSequence p = this.rectWidthInput.getHint();
                if (p != null && p.length() > 0) {
                    try {
                        this.curveOffset = Double.parseDouble(p.toString());
                    } catch (NumberFormatException e3) {
                        this.curveOffset = 0.0D;
                    }
                }
            } else {
                this.curveOffset = Double.parseDouble(rectWidthCl);
                // Rectangle width must lie within 6 to 120 m.
                if (this.curveOffset < 6.0D) {
                    AppState.showMessage(this, "矩形宽度不能小于6米");
                    return;
                }
                if (this.curveOffset > 120.0D) {
                    AppState.showMessage(this, "矩形宽度不能大于120米");
                    return;
                }
            }
            // The radii must straddle half the rectangle width with 1 m to spare. Example: width
            // 40 requires a middle radius of at least 21 and a side radius of at most 19.
            if (MathUtils.isLess(this.curveParamA, (this.curveOffset / 2.0d) + 1.0d)) {
                AppState.showMessage(this, "场地参数不正确，中间半径必须要比矩形一半宽度大1米以上");
                return;
            } else if (MathUtils.isGreater(this.bendAngle, (this.curveOffset / 2.0d) - 1.0d)) {
                AppState.showMessage(this, "场地参数不正确，两侧半径必须要比矩形一半宽度小1米以上");
                return;
            }
        }
        if (!straightCl.isEmpty()) {
            this.trackRadius = Double.parseDouble(straightCl);
            // Straight length must lie within 5 to 200 m, for both track types.
            if (this.trackRadius < 5.0D) {
                centerText = isTwoBend ? "直段长度不能小于5米" : "直段长度(圆心距)不能小于5米";
                AppState.showMessage(this, centerText);
                return;
            }

            if (this.trackRadius > 200.0D) {
                centerText = isTwoBend ? "直段长度不能大于200米" : "直段长度(圆心距)不能大于200米";
                AppState.showMessage(this, centerText);
                return;
            }
        }
        if (isTwoBend) {
            // Together these five checks allow at most one zero among the five two-bend values,
            // because a single unknown is all the formulas below can solve. The first zero field
            // in this order is the one reported.
            if (MathUtils.isZero(this.bestCost) && (MathUtils.isZero(this.curveParamA) || MathUtils.isZero(this.bendAngle) || MathUtils.isZero(this.curveOffset) || MathUtils.isZero(this.trackRadius))) {
                AppState.showMessage(this, "请输入周长参数");
                return;
            }
            if (MathUtils.isZero(this.curveParamA) && (MathUtils.isZero(this.bestCost) || MathUtils.isZero(this.bendAngle) || MathUtils.isZero(this.curveOffset) || MathUtils.isZero(this.trackRadius))) {
                sectionText = "请输入中间半径参数";
                AppState.showMessage(this, sectionText);
                return;
            }

            if (MathUtils.isZero(this.bendAngle) && (MathUtils.isZero(this.curveParamA) || MathUtils.isZero(this.bestCost) || MathUtils.isZero(this.curveOffset) || MathUtils.isZero(this.trackRadius))) {
                sectionText = "请输入两侧半径参数";
                AppState.showMessage(this, sectionText);
                return;
            }

            if (MathUtils.isZero(this.curveOffset) && (MathUtils.isZero(this.curveParamA) || MathUtils.isZero(this.bendAngle) || MathUtils.isZero(this.bestCost) || MathUtils.isZero(this.trackRadius))) {
                sectionText = "请输入矩形宽度参数";
                AppState.showMessage(this, sectionText);
                return;
            }

            if (MathUtils.isZero(this.trackRadius) && (MathUtils.isZero(this.curveParamA) || MathUtils.isZero(this.bendAngle) || MathUtils.isZero(this.curveOffset) || MathUtils.isZero(this.bestCost))) {
                sectionText = "请输入直段长度参数";
                AppState.showMessage(this, sectionText);
                return;
            }
            // Exactly one of the following blocks computes its value. Each result is rejected when
            // it is not a valid number, and is then held to the same range as a typed value.
            if (circumCl.isEmpty()) {
                // Circumference = 2 × (curve half length + straight length).
                this.bestCost = (TrackCalculator.curveHalfLength(this.curveParamA, this.bendAngle, this.curveOffset, this.baseRatio) + this.trackRadius) * 2.0D;
                if (!MathUtils.isFinite(this.bestCost)) {
                    sectionText = "场地参数不正确，无法自动计算出周长，请重新输入正确的场地参数数据";
                    AppState.showMessage(this, sectionText);
                    return;
                }
                if (this.bestCost < 30.0D || this.bestCost > 800.0D) {
                    sectionText = "计算出来的周长为" + AppState.formatNumber(3, this.bestCost) + "米，周长只能是30米到800米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }

            }
            if (middleRadiusCl.isEmpty()) {
                // The middle and side radii and the rectangle width are solved from the other four
                // values plus the road side.
                this.curveParamA = TrackCalculator.calcMiddleRadius(this.bestCost, this.trackRadius, this.bendAngle, this.curveOffset, this.baseRatio);
                if (!MathUtils.isFinite(this.curveParamA)) {
                    sectionText = "场地参数不正确，无法自动计算出中间半径，请重新输入正确的场地参数数据";
                    AppState.showMessage(this, sectionText);
                    return;
                }
                if (this.curveParamA < 3.0D || this.curveParamA > 120.0D) {
                    sectionText = "计算出来的半径为" + AppState.formatNumber(3, this.curveParamA) + "米，半径只能是3米到120米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }
            }
            if (sideRadiusCl.isEmpty()) {
                this.bendAngle = TrackCalculator.calcSideRadius(this.bestCost, this.trackRadius, this.curveParamA, this.curveOffset, this.baseRatio);
                if (!MathUtils.isFinite(this.bendAngle)) {
                    sectionText = "场地参数不正确，无法自动计算出两侧半径，请重新输入正确的场地参数数据";
                    AppState.showMessage(this, sectionText);
                    return;
                }
                if (this.bendAngle < 3.0D || this.bendAngle > 60.0D) {
                    sectionText = "计算出来的半径2为" + AppState.formatNumber(3, this.bendAngle) + "米，半径2只能是3米到60米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }
            }
            if (rectWidthCl.isEmpty()) {
                this.curveOffset = TrackCalculator.calcRectWidth(this.bestCost, this.trackRadius, this.curveParamA, this.bendAngle, this.baseRatio);
                if (!MathUtils.isFinite(this.curveOffset)) {
                    sectionText = "场地参数不正确，无法自动计算出矩形宽度，请重新输入正确的场地参数数据";
                    AppState.showMessage(this, sectionText);
                    return;
                }
                if (this.curveOffset < 6.0D || this.curveOffset > 120.0D) {
                    sectionText = "计算出来的矩形宽为" + AppState.formatNumber(3, this.curveOffset) + "米，矩形宽只能是6米到120米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }
            }
            if (straightCl.isEmpty()) {
                // Inverse of the circumference formula: straight = circumference / 2 − curve half
                // length.
                this.trackRadius = (this.bestCost / 2.0D) - TrackCalculator.curveHalfLength(this.curveParamA, this.bendAngle, this.curveOffset, this.baseRatio);
                if (!MathUtils.isFinite(this.trackRadius)) {
                    sectionText = "场地参数不正确，无法自动计算出直段长度，请重新输入正确的场地参数数据";
                    AppState.showMessage(this, sectionText);
                    return;
                }
                if (this.trackRadius < 5.0D || this.trackRadius > 200.0D) {
                    sectionText = "计算出来的直段长度(圆心距)为" + AppState.formatNumber(3, this.trackRadius) + "米，直段长度(圆心距)只能是5米到200米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }
            }
            // Skipped only at 9-decimal precision. In this block calcPrecision is 2 or 3, so the scale
            // is 100 or 1000, and 800 × 1000 stays well inside int.
            if (!this.calcAccuracy2Radio.isChecked()) {
                // round the circumference to the chosen precision and derive the road side from it
                int scale = (int) Math.pow(10.0, this.calcPrecision);
                double factor = scale;
                // Example at precision 2: 400.126 × 100 = 40012.6, rounds to 40013, giving 400.13.
                this.bestCost = (int) Math.round(this.bestCost * factor) / factor;
                // The road side is recomputed from the rounded circumference so that all values
                // stay mutually consistent. This can move baseRatio away from the entered value,
                // which the road-side checks below then see.
                this.baseRatio = TrackCalculator.calcRoadSide(this.bestCost, this.trackRadius, this.curveParamA, this.bendAngle, this.curveOffset);
            }

        } else {
            if (circumCl.isEmpty()) {
                // Single bend: C = 2L + 2π(r + runningLineOffset(0)). Example: if
                // runningLineOffset(0) is 0.3, L = 84.39 and r = 36.5, then 168.78 + 2π·36.8 ≈
                // 400.00.
                this.bestCost = this.trackRadius * 2.0D + (this.runningLineOffset(0) + this.curveParamA) * 3.141592653589793D * 2.0D;
                if (this.bestCost < 30.0D || this.bestCost > 800.0D) {
                    sectionText = "计算出来的周长为" + AppState.formatNumber(3, this.bestCost) + "米，周长只能是30米到800米之间的数值";
                    AppState.showMessage(this, sectionText);
                    return;
                }

            }
            if (middleRadiusCl.isEmpty()) {
                // Same formula solved for r: r = (C/2 − L) / π − runningLineOffset(0).
                this.curveParamA = ((this.bestCost / 2.0D) - this.trackRadius) / 3.141592653589793D - this.runningLineOffset(0);
                if (this.curveParamA < 3.0D || this.curveParamA > 60.0D) {
                    centerText = "计算出来的半径为" + AppState.formatNumber(3, this.curveParamA) + "米，半径只能是3米到60米之间的数值";
                    AppState.showMessage(this, centerText);
                    return;
                }
            }
            if (straightCl.isEmpty()) {
                // Same formula solved for L: L = C/2 − π(r + runningLineOffset(0)).
                this.trackRadius = (this.bestCost / 2.0D) - (this.runningLineOffset(0) + this.curveParamA) * 3.141592653589793D;
                if (this.trackRadius < 5.0D || this.trackRadius > 200.0D) {
                    centerText = "计算出来的直段长度(圆心距)为" + AppState.formatNumber(3, this.trackRadius) + "米，直段长度(圆心距)只能是5米到200米之间的数值";
                    AppState.showMessage(this, centerText);
                    return;
                }
            }
            if (!this.calcAccuracy2Radio.isChecked()) {
                int scale = (int) Math.pow(10.0, this.calcPrecision);
                double factor = scale;
                this.bestCost = (int) Math.round(this.bestCost * factor) / factor;
                // After rounding C, the road side is solved back from the same formula, (C/2 − L)
                // / π − r.
                double ratio = ((this.bestCost / 2.0D) - this.trackRadius) / 3.141592653589793D - this.curveParamA;
                this.baseRatio = ratio;
            }
        }
        this.laneSpacing = Double.parseDouble(this.laneWidthEdit.getText().toString().trim());
        // Lane width must lie within 0.5 to 3 m. The road side must then be at least 0 and
        // strictly below the lane width.
        if (this.laneSpacing < 0.5D || this.laneSpacing > 3.0D) {
            sectionText = "道宽只能是0.5米到3米之间的数值";
            AppState.showMessage(this, sectionText);
            return;
        }
        if (this.baseRatio < 0.0D) {
            sectionText = "道沿参数不能小于0";
            AppState.showMessage(this, sectionText);
            return;
        } else if (this.baseRatio >= this.laneSpacing) {
            sectionText = "道沿参数需要小于道宽";
            AppState.showMessage(this, sectionText);
            return;
        } else {
            this.laneCount = Integer.parseInt(this.laneCountEdit.getText().toString().trim());
            // Lane count must be 1 to 16. The else branches further down belong, from the
            // innermost out, to the finish offset, extension length and lane count checks.
            if (this.laneCount >= 1 && this.laneCount <= 16) {
                this.extendAreaLengthText = e_2.e(this.edtStraightExtentLength);
                if (this.extendAreaLengthText.isEmpty()) {
                    sectionText = "请输入直道延长线长度参数, 如果没有延长，请输入0";
                    AppState.showMessage(this, sectionText);
                    return;
                }

                double sectionState = !this.extendAreaLengthText.isEmpty() ? Double.parseDouble(this.extendAreaLengthText) : 0.0D;
                this.bendTolerance = sectionState;
                // Extension length is accepted from 0 to 100 m inclusive; the field must be
                // filled, with 0 meaning no extension.
                if (!(this.bendTolerance < 0.0D) && !(this.bendTolerance > 100.0D)) {
                    this.finishLineOffsetText = e_2.e(this.edtFinishLineOffsetDis);
                    if (this.finishLineOffsetText.isEmpty()) {
                        sectionText = "请输入终点偏移距离参数, 如果没有偏移，请输入0";
                        AppState.showMessage(this, sectionText);
                        return;
                    }

                    this.startOffset = this.finishLineOffsetText.isEmpty() ? 0.0D : Double.parseDouble(this.finishLineOffsetText);
                    // A direction is required only when the finish offset is non-zero.
                    if (!this.altModeRadio.isChecked() && !this.defaultModeRadio.isChecked() && !MathUtils.isEqual(this.startOffset, 0.0D)) {
                        sectionText = "请选择终点偏移距离向前或向后参数";
                        AppState.showMessage(this, sectionText);
                        return;
                    }

                    if (this.defaultModeRadio.isChecked()) {
                        // The default mode stores the offset as negative. The "-" prefix on
                        // finishLineOffset in the request mirrors this.
                        this.startOffset = -this.startOffset;
                    }
                    // The offset must be greater than −(straight − 5) and at most 80. Example:
                    // straight 84.39 allows offsets above −79.39.
                    if (!(this.startOffset <= -(this.trackRadius - 5.0D)) && !(this.startOffset > 80.0D)) {
                        if (!this.fiveMeterRadio.isChecked() && !this.radioSignPositive.isChecked() && !this.radioSignNegative.isChecked()) {
                            sectionText = "请选择接力区长度参数";
                            AppState.showMessage(this, sectionText);
                            return;
                        }

                        // Steeplechase values are zeroed on every run so none carry over from a
                        // previous calculation. Two-bend tracks skip all steeplechase checks.
                        if (isTwoBend) {
                            this.hurdleOffsetTwo = 0.0D;
                            this.hurdleOffsetThree = 0.0D;
                            this.hurdleSpacing = 0.0D;
                            this.hurdleOffsetFour = 0.0D;
                            this.bendOffset = 0.0D;
                            this.hurdleTailOffset = 0.0D;
                            this.hurdleOffsetOne = 0.0D;
                        } else {
                            this.hurdleOffsetTwo = 0.0D;
                            this.hurdleOffsetThree = 0.0D;
                            this.hurdleSpacing = 0.0D;
                            this.hurdleOffsetFour = 0.0D;
                            this.bendOffset = 0.0D;
                            this.hurdleTailOffset = 0.0D;
                            this.hurdleOffsetOne = 0.0D;
                            // Single-bend default for the pool direction; the arc and location-3
                            // branches overwrite it with the parallel radio.
                            this.steeplechaseFlag = true;
                            if (!this.poolLocation1Radio.isChecked() && !this.poolLocation2Radio.isChecked() && !this.poolLocation3Radio.isChecked()) {
                                sectionText = "请选择水池位置参数";
                                AppState.showMessage(this, sectionText);
                                return;
                            }

                            // The straight or arc barrier type has to be chosen only for a barrier
                            // with pool location 2.
                            if (this.standardTrackRadio.isChecked() && this.poolLocation2Radio.isChecked() && !this.barrierStraightRadio.isChecked() && !this.barrierArcRadio.isChecked()) {
                                AppState.showMessage(this, "请选择障碍跑道类型");
                                return;
                            }

                            if (this.standardTrackRadio.isChecked() && this.poolLocation2Radio.isChecked() && this.barrierStraightRadio.isChecked()) {
                                String poolVertText = e_2.e(this.poolVertDistanceEdit);
                                if (poolVertText.isEmpty()) {
                                    sectionText = "请输入水池与分界线距离";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                double poolVertDistance = Double.parseDouble(poolVertText);
                                if (poolVertDistance < 3.0D) {
                                    sectionText = "水池与分界线距离不能小于3米";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                // Vertical pool distance must lie between 3 m and the radius minus
                                // 5 m.
                                if (poolVertDistance > this.curveParamA - 5.0D) {
                                    sectionText = "水池与分界线距离必须要比跑道半径小5米以上";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                String poolHorzText = e_2.e(this.poolHorzDistanceEdit);
                                if (poolHorzText.isEmpty()) {
                                    sectionText = "请输入水池后沿与中心线距离";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                double course = Double.parseDouble(poolHorzText);
                                String arcRadiusText = e_2.e(this.steeplechaseRadiusEdit);
                                if (arcRadiusText.isEmpty()) {
                                    sectionText = "请输入障碍赛过渡圆弧半径";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                double arcRadius = Double.parseDouble(arcRadiusText);
                                if (arcRadius < 3.0D) {
                                    sectionText = "障碍赛过渡圆弧半径不能小于3米";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                // Transition arc radius must lie between 3 m and the vertical
                                // distance minus 1 m.
                                if (arcRadius > poolVertDistance - 1.0D) {
                                    sectionText = "障碍赛过渡圆弧半径必须要比\"水池与分界线距离\"小1米以上";
                                    AppState.showMessage(this, sectionText);
                                    return;
                                }
                                // three lanes wide
                                double laneSpacingValue = this.laneSpacing * 3.0D;
                                this.hurdleOffsetTwo = arcRadius;
                                this.hurdleOffsetThree = laneSpacingValue;
                                double offset = poolVertDistance - arcRadius;
                                this.hurdleSpacing = offset;
                                this.hurdleOffsetFour = laneSpacingValue;
                                this.bendOffset = course;
                                double radiusDiff = this.curveParamA - arcRadius;
                                // Half length of the transition straight, sqrt((r − a)² − (v −
                                // a)²). The checks above give 1 ≤ v − a < r − a, so the root is
                                // real. Example: r = 36.5, v = 16, a = 10 gives sqrt(702.25 − 36)
                                // ≈ 25.81.
                                double distance = Math.sqrt(radiusDiff * radiusDiff - offset * offset);
                                Math.atan(offset / distance);
                                // The full transition straight (twice the half length) must be at
                                // least 1 m long.
                                if (MathUtils.isLess(distance * 2.0D, 1.0D)) {
                                    AppState.showMessage(this, "计算结果的障碍赛过渡直段长度小于1米，水池位置参数可能不正确，请重新调整后再进行计算");
                                    return;
                                }

                                // The pool must sit within the transition straight: |horizontal
                                // distance| ≤ its half length.
                                if (MathUtils.isGreater(Math.abs(this.bendOffset), distance)) {
                                    AppState.showMessage(this, "计算结果的障碍赛水池位置位于过渡直段之外，水池位置参数可能不正确，请重新调整后再进行计算");
                                    return;
                                }

                            } else if (this.standardTrackRadio.isChecked() && this.poolLocation2Radio.isChecked() && this.barrierArcRadio.isChecked()) {
                                if (!this.poolDirParallelRadio.isChecked() && !this.poolDirOppositeRadio.isChecked()) {
                                    AppState.showMessage(this, "请选择水池朝向参数");
                                    return;
                                }

                                String centerOffsetText = e_2.e(this.steeplechaseCenterOffsetEdit);
                                if (centerOffsetText.isEmpty()) {
                                    AppState.showMessage(this, "请输入障碍赛圆心点偏移距离");
                                    return;
                                }
                                double centerOffset = Double.parseDouble(centerOffsetText);
                                if (centerOffset < 3.0D) {
                                    AppState.showMessage(this, "障碍赛圆心点偏移距离不能小于3米");
                                    return;
                                }
                                String dashInfo = e_2.e(this.edtSteeplechaseBigRadius);
                                if (dashInfo.isEmpty()) {
                                    AppState.showMessage(this, "请输入障碍跑道圆弧半径");
                                    return;
                                }
                                double bigRadius = Double.parseDouble(dashInfo);
                                // The barrier arc radius must exceed the track radius by at least
                                // 0.001 m.
                                if (bigRadius < this.curveParamA + 0.001D) {
                                    AppState.showMessage(this, "障碍跑道圆弧半径不能小于跑道半径");
                                    return;
                                }
                                dashInfo = e_2.e(this.poolHorzDistanceEdit);
                                if (dashInfo.isEmpty()) {
                                    AppState.showMessage(this, "请输入水池与中心线距离");
                                    return;
                                }
                                double horzDistance = Double.parseDouble(dashInfo);
                                // Both widths are three lane widths.
                                this.hurdleOffsetFour = this.hurdleOffsetThree = this.laneSpacing * 3.0D;
                                this.bendOffset = horzDistance;
                                this.hurdleTailOffset = centerOffset;
                                this.hurdleOffsetOne = bigRadius;
                                // The pool direction flag is true only for the parallel
                                // orientation.
                                this.steeplechaseFlag = this.poolDirParallelRadio.isChecked();
                                double radius = this.hurdleOffsetOne;
                                double radiusDiff = radius - this.hurdleTailOffset;
                                double tempValue = this.hurdleOffsetThree + radiusDiff;
                                double middleRadius = this.curveParamA;
                                // Three lanes plus (big radius − centre offset) must fit inside
                                // the track radius, and big radius − centre offset must be at
                                // least 3.
                                if (tempValue > middleRadius) {
                                    AppState.showMessage(this, "障碍跑道圆弧半径太大或圆心点偏移距离太小，请重新调整后再进行计算");
                                    return;
                                }

                                if (radiusDiff < 3.0D) {
                                    AppState.showMessage(this, "障碍跑道圆弧半径太小或圆心点偏移距离太大，请重新调整后再进行计算");
                                    return;
                                }

                                // Real because the big radius already exceeds the track radius.
                                // The result must be at least the centre offset.
                                double distance = Math.sqrt(radius * radius - middleRadius * middleRadius);
                                double offset = this.hurdleTailOffset;
                                if (distance < offset) {
                                    AppState.showMessage(this, "障碍跑道圆弧半径太小或圆心点偏移距离太大，请重新调整后再进行计算");
                                    return;
                                }
                                double angle = 1.5707963267948966D - MathUtils.lawOfCosines(this.curveParamA, offset, this.hurdleOffsetOne);
                                double arcRadius = this.hurdleOffsetOne;
                                double maxDistance = Math.abs(Math.cos(angle) * arcRadius);
                                // |Horizontal distance| must stay at least 0.001 below |cos(angle)
                                // × big radius|.
                                if (Math.abs(this.bendOffset) > maxDistance - 0.001D) {
                                    AppState.showMessage(this, "水池与中心线距离太远，请重新调整后再进行计算");
                                    return;
                                }
                            } else if (this.standardTrackRadio.isChecked() && this.poolLocation3Radio.isChecked()) {
                                if (!this.poolDirParallelRadio.isChecked() && !this.poolDirOppositeRadio.isChecked()) {
                                    AppState.showMessage(this, "请选择水池朝向参数");
                                    return;
                                }

                                String dashInfo = e_2.e(this.steeplechaseCenterOffsetEdit);
                                if (dashInfo.isEmpty()) {
                                    AppState.showMessage(this, "请输入障碍赛圆心点偏移距离");
                                    return;
                                }
                                double centerOffset = Double.parseDouble(dashInfo);
                                if (centerOffset < 3.0D) {
                                    AppState.showMessage(this, "障碍赛圆心点偏移距离不能小于3米");
                                    return;
                                }
                                // The centre offset for pool location 3 must lie within 3 to 15 m.
                                if (centerOffset > 15.0D) {
                                    AppState.showMessage(this, "障碍赛圆心点偏移距离不能大于15米");
                                    return;
                                }
                                String poolDistanceCenter = e_2.e(this.poolHorzDistanceEdit);
                                if (poolDistanceCenter.isEmpty()) {
                                    AppState.showMessage(this, "请输入水池与中心线距离");
                                    return;
                                }
                                double horzDistance = Double.parseDouble(poolDistanceCenter);
                                double absDistance = Math.abs(horzDistance);
                                double middleRadius = this.curveParamA;
                                // |Horizontal distance| must be at most the track radius minus 0.1
                                // m.
                                if (absDistance > middleRadius - 0.1D) {
                                    AppState.showMessage(this, "水池与中心线距离必须要小于跑道半径");
                                    return;
                                }
                                this.hurdleOffsetFour = this.hurdleOffsetThree = this.laneSpacing * 3.0D;
                                this.bendOffset = horzDistance;
                                this.hurdleTailOffset = centerOffset;
                                // Location 3 has no separate arc radius of its own; the track
                                // radius stands in as the big radius.
                                this.hurdleOffsetOne = middleRadius;
                                this.steeplechaseFlag = this.poolDirParallelRadio.isChecked();
                            }
                        }
                        double startDistance;
                        // An empty custom start distance means 0; negative values are rejected.
                        // The curved start distance below follows the same rule.
                        if ((this.customDistanceText = e_2.e(this.customStartingDisEdit)).isEmpty()) {
                            startDistance = 0.0D;
                        } else {
                            startDistance = Double.parseDouble(this.customDistanceText);
                        }
                        this.customStartDistance = startDistance;
                        if (MathUtils.isLess(startDistance, 0.0D)) {
                            AppState.showMessage(this, "自定义分道起跑距离不能为负数");
                            return;
                        }
                        double startDistance2;
                        if ((this.customCurvedStartingDisText = e_2.e(this.customStartingCurveDisEdit)).isEmpty()) {
                            startDistance2 = 0.0D;
                        } else {
                            startDistance2 = Double.parseDouble(this.customCurvedStartingDisText);
                        }
                        this.customCurvedStartingDis = startDistance2;
                        if (MathUtils.isLess(startDistance2, 0.0D)) {
                            AppState.showMessage(this, "自定义不分道(弧线)起跑距离不能为负数");
                            return;
                        }
                        // Human-readable road-side label sent as hasRoadSide, built from the same
                        // radios as baseRatio.
                        String dashInfo = this.hasRoadSideRadio.isChecked() ? "有(0.3米)" : (this.noBufferRadio.isChecked() ? "无(0.2米)" : this.customRoadSideEdit.getText().toString().trim() + "米");
                        this.dialog = null;
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        View progressView = LayoutInflater.from(this).inflate(R.layout.progress_wait, null);
                        TextView tvStatus = progressView.findViewById(R.id.tvStatus);
                        tvStatus.setText("正在计算...");
                        builder.setView(progressView);
                        this.dialog = builder.create();
                        // Not cancelable, so the wait dialog cannot be dismissed by the user while
                        // the request runs; the dialog field keeps a reference to it.
                        this.dialog.setCancelable(false);
                        this.dialog.show();
                        // Raw fields are sent as typed (or as their hint when empty), and the
                        // valueOf* entries carry the validated and derived numbers. The side
                        // radius and rectangle width are empty strings on single-bend tracks.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("token", AppState.userInfo.getToken());
                        params.put("deviceid", AppState.getDeviceId());
                        params.put("trackType", this.checkedRadio.isChecked() ? "2" : "1");
                        params.put("totalTrackLength", this.getTextOrHint(this.circumferenceInput));
                        params.put("straightTrackLength", this.getTextOrHint(this.angleInput));
                        params.put("trackRadius", this.getTextOrHint(this.middleRadiusInput));
                        params.put("trackRadius2", this.checkedRadio.isChecked() ? this.getTextOrHint(this.sideRadiusInput) : "");
                        params.put("trackRectWidth", this.checkedRadio.isChecked() ? this.getTextOrHint(this.rectWidthInput) : "");
                        params.put("laneWidth", this.laneWidthEdit.getText().toString().trim());
                        params.put("laneCount", this.laneCountEdit.getText().toString().trim());
                        params.put("customStartingDis", this.customStartingDisEdit.getText().toString().trim());
                        params.put("hasRoadSide", dashInfo);
                        params.put("extendAreaLength", this.edtStraightExtentLength.getText().toString().trim());
                        params.put("finishLineOffset", (this.defaultModeRadio.isChecked() ? "-" : "") + this.edtFinishLineOffsetDis.getText().toString().trim());
                        // Takeover zone length is 20 or 30 for the two sign radios and 10
                        // otherwise.
                        params.put("takeoverZoneLength", this.radioSignPositive.isChecked() ? "20" : (this.radioSignNegative.isChecked() ? "30" : "10"));
                        params.put("poolLocationType", String.valueOf(this.poolLocationType()));
                        params.put("isSteeplechaseArcLaneType", this.barrierArcRadio.isChecked() ? "true" : "false");
                        params.put("poolDirIsParallel", this.poolDirParallelRadio.isChecked() ? "true" : "false");
                        params.put("steeplechaseRadius", this.steeplechaseRadiusEdit.getText().toString().trim());
                        params.put("steeplechaseCenterPtOffset", this.steeplechaseCenterOffsetEdit.getText().toString().trim());
                        params.put("steeplechaseBigRadius", this.edtSteeplechaseBigRadius.getText().toString().trim());
                        params.put("poolVertDistance", this.poolVertDistanceEdit.getText().toString().trim());
                        params.put("poolHorzDistance", this.poolHorzDistanceEdit.getText().toString().trim());
                        params.put("customCurvedStartingDis", this.customStartingCurveDisEdit.getText().toString().trim());
                        params.put("valueOfTotalTrackLength", String.valueOf(this.bestCost));
                        params.put("valueOfStraightTrackLength", String.valueOf(this.trackRadius));
                        params.put("valueOfTrackRadius", String.valueOf(this.curveParamA));
                        params.put("valueOfTrackRadius2", String.valueOf(this.bendAngle));
                        params.put("valueOfTrackRectWidth", String.valueOf(this.curveOffset));
                        params.put("DisplayPrecision", String.valueOf(AppState.getDisplayPrecision()));
                        params.put("CalcPrecision", String.valueOf(this.calcPrecision));
                        ApiClient.getService().calculateTrack(params).subscribe(new CalcResultHandler(this), new ActivityCallback(this, 0));
                        // The sent parameters are kept in requestParams once the request is
                        // issued.
                        this.requestParams = params;
                    } else {
                        sectionText = "终点偏移距离只能是向后距离第四分界线5米以上到向前80米之间的数值";
                        AppState.showMessage(this, sectionText);
                    }
                } else {
                    sectionText = "直道延长线长度只能是0到100米之间的数值";
                    AppState.showMessage(this, sectionText);
                }
            } else {
                sectionText = "道数只能是1到16之间的数值";
                AppState.showMessage(this, sectionText);
            }
        }
    }

    /**
     * Resets inputs, selections, entries and results, then puts both graph views back to fixed
     * default geometry rather than leaving them empty.
     */
    public void btnClearClick(View view) {
        resultShown = false;
        standardTrackRadio.setChecked(true);

        circumferenceInput.getText().clear();
        middleRadiusInput.getText().clear();
        sideRadiusInput.getText().clear();
        rectWidthInput.getText().clear();
        angleInput.getText().clear();
        laneWidthEdit.getText().clear();
        laneCountEdit.getText().clear();
        edtStraightExtentLength.getText().clear();
        edtFinishLineOffsetDis.getText().clear();
        customStartingDisEdit.getText().clear();
        customStartingCurveDisEdit.getText().clear();

        // Checking before unchecking means the button's change listeners fire even if it was
        // already unchecked.
        extraInputRadio.setChecked(true);
        extraInputRadio.setChecked(false);
        roadSideGroup.clearCheck();
        rearEdgeGroup.clearCheck();
        finishOffsetGroup.clearCheck();

        poolLocationGroup.clearCheck();
        steeplechaseLaneGroup.clearCheck();
        poolShapeDirGroup.clearCheck();

        steeplechaseRadiusEdit.getText().clear();
        steeplechaseCenterOffsetEdit.getText().clear();
        edtSteeplechaseBigRadius.getText().clear();
        poolVertDistanceEdit.getText().clear();
        poolHorzDistanceEdit.getText().clear();
        trackEntries.clear();

        containerLayout.removeAllViews();
        resultItems.clear();
        // Rebuild from the now empty list before notifying, so the adapter never reports items
        // that are gone.
        treeAdapter.rebuildVisibleItems(resultItems);
        treeAdapter.notifyDataSetChanged();

        graphViewB.setDrawTestInfo(false);
        graphViewB.trackItems.clear();
        graphViewB.setParams(400.0, 85.33186814397256, 36.5, 1.22, 8, 0.3, 30.0, 0.0);

        doubleBendGraph.setDrawTestInfo(false);
        doubleBendGraph.trackItems.clear();
        doubleBendGraph.setGeometry(400.0, 97.265, 40.022, 27.082, 69.739, 1.22, 8, 0.3, 30.0, 0.0);

        emptyHintText.setVisibility(View.VISIBLE);
    }

    public void btnDimModeClick(View view) {
        TrackGraphViewBase dim = trackGraphView;
        DimModeDialog dialog =
                new DimModeDialog(this, dim.dimMode,
                        dim.getDrawSizeDimensions(),
                        dim.getDrawRaceItemLabel(),
                        dim.getDrawRelayZoneWithColor());
        dialog.setOnDimModeChangedListener(new MainActivityBridge(this));

        Window bg = dialog.getWindow();
        WindowManager.LayoutParams params = bg.getAttributes();

        int[] pos = new int[2];
        btnDimMode.getLocationOnScreen(pos);
        int y = pos[1];

        // Place the dialog so that it ends at the button's vertical position
        params.y = ScreenMetrics.getInstance(this).height - y;
        params.alpha = 0.8F;   // 透明度
        params.dimAmount = 0.3F; // 周围背景变暗

        bg.setAttributes(params);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    public void btnDisplayItemsClick(View view) {
        if (trackEntries.isEmpty()) {
            // Nothing to choose from after a clear or before a calculation, so only a message is
            // shown.
            AppState.showMessageDialog(MainActivity.this, "", "没有任何项目数据", null);
            return;
        }
        // 1) 用当前 items 的 checked 初始化对话框内部副本
        ArrayList data = new ArrayList<>();
        for (int i = 0; i < trackEntries.size(); i++) {
            CourseLayout layout = (CourseLayout) trackEntries.get(i);
            data.add(new CheckItem(layout.name, layout.enabled));
        }
        MultiChoiceDialog dialog = new MultiChoiceDialog(this, data);
        dialog.setOnCheckedChangeListener(new androidx.appcompat.widget.c0_2(this, data, 11));
        dialog.confirmButton.setOnClickListener(new DialogDismissListener(dialog));
        dialog.cancelButton.setOnClickListener(new DismissClickListener2(dialog));
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    public void btnFitAllClick(View view) {
        trackGraphView.buildTrack();
    }

    public void btnUserGuideClick(View view) {
        Intent intent = new Intent(this, WebPageActivity.class);

        intent.putExtra("url", "file:///android_asset/UserGuide.html");
        intent.putExtra("title", "使用说明");
        startActivity(intent);
    }

    // Distance along the track at which the given segment (curve, straight, curve, straight) starts
    public final double arcPosition(int type, double radius) {
        switch (type % 4) {
            case 0:
                return 0;
            case 1:
                return multiplyByPi(radius);
            case 2:
                return multiplyByPi(radius) + this.trackRadius;
            case 3:
                return multiplyByPi(radius) * 2 + this.trackRadius;
        }
        return 0;
    }

    /**
     * Returns 1 to 3 for the checked pool radio and 0 when none is checked; these are the same
     * values stored under PoolLocationType.
     */
    public final int poolLocationType() {
        return poolLocation1Radio.isChecked() ? 1 :
                poolLocation2Radio.isChecked() ? 2 :
                        poolLocation3Radio.isChecked() ? 3 : 0;
    }

    @Override
    public final void onPageScrollStateChanged(int type) {
    }

    /**
     * A negative lane uses curveParamA as the distance, which gives the reference points (0, 0),
     * (0, 2 * curveParamA), (-trackRadius, 2 * curveParamA) and (-trackRadius, 0).
     */
    public final Point2D positionOnTrack(int type, int lane) {
        double offset = lane < 0 ? this.curveParamA : this.getLength(lane);
        return positionAtOffset(type, offset);
    }

    /**
     * offset is a distance from the curve centre line, and the result is the start point of
     * segment type at that distance. With curveParamA = 36.5 and offset = 37.72, type 0 gives (0,
     * -1.22). Any type outside 0 to 3 gives null.
     */
    public final Point2D positionAtOffset(int type, double offset) {
        double vOff = offset - this.curveParamA;
        switch (type) {
            case 0:
                return new Point2D(0.0, -vOff);
            case 1:
                return new Point2D(0.0, this.curveParamA * 2 + vOff);
            case 2:
                return new Point2D(-this.trackRadius, this.curveParamA * 2 + vOff);
            case 3:
                return new Point2D(-this.trackRadius, -vOff);
        }
        return null;
    }

    @Override
    public final void onPageSelected(int position) {
        updateTabColors();
        // Only the two result pages need their visibility refreshed when they are shown.
        if (position == PAGE_RESULT_DATA || position == PAGE_RESULT_GRAPH) {
            refreshResultVisibility();
        }
    }

    // Wraps the distance into one lap and finds the segment it falls on
    public final TrackPosition locateOnTrack(double radius, double offset) {
        double period = trackPeriod(radius);
        while (offset < 0) offset += period;
        while (offset > period) offset -= period;
        int type = findSegmentIndex(offset, radius);
        TrackPosition pos = new TrackPosition();
        pos.radius = radius;
        pos.angle = offset;
        pos.type = type;
        arcPosition(type, radius);
        pos.offset = offset - arcPosition(type, radius);
        return pos;
    }

    /**
     * One lap is two curves plus two straights; with c = 100 and trackRadius = 80 that is 360.
     */
    public final double trackPeriod(double radius) {
        return 2 * (multiplyByPi(radius) + this.trackRadius);
    }

    // Projects a point onto the track and returns its segment and distance, or null if it is on none
    public final TrackPosition findTrackPosition(double radius, Point2D pos) {
        Point2D start;
        double sx0, sy0, ex, ey;
        double delta;
        int type;
        // Curve 0 starts at (0, 0), which lies at angle -pi/2 from its centre. The angle
        // difference is wrapped into 0 to 2pi before being scaled by radius into an arc length.
        if (pos.getXCoord() > 0.0 || (pos.getXCoord() == 0.0 && pos.getYCoord() < this.curveParamA)) {
            start = positionAtOffset(0, this.curveParamA);
            sx0 = start.getXCoord() - 0.0;
            sy0 = start.getYCoord() - this.curveParamA;
            ex = pos.getXCoord() - 0.0;
            ey = pos.getYCoord() - this.curveParamA;
            delta = Math.atan2(ey, ex) - Math.atan2(sy0, sx0);
            if (delta < 0) {
                delta += 2 * Math.PI;
            }
            delta *= radius;
            type = 0;
        } else if (pos.getXCoord() <= 0.0 && pos.getXCoord() > -this.trackRadius && pos.getYCoord() > this.curveParamA) {
            delta = -pos.getXCoord();
            type = 1;
        } else if (pos.getXCoord() < -this.trackRadius || (pos.getXCoord() == -this.trackRadius && pos.getYCoord() > this.curveParamA)) {
            start = positionAtOffset(2, this.curveParamA);
            sx0 = start.getXCoord() - -this.trackRadius;
            sy0 = start.getYCoord() - this.curveParamA;
            ex = pos.getXCoord() - -this.trackRadius;
            ey = pos.getYCoord() - this.curveParamA;
            delta = Math.atan2(ey, ex) - Math.atan2(sy0, sx0);
            if (delta < 0) {
                delta += 2 * Math.PI;
            }
            delta *= radius;
            type = 2;
        } else if (pos.getXCoord() < 0.0 && pos.getXCoord() >= -this.trackRadius && pos.getYCoord() < this.curveParamA) {
            delta = pos.getXCoord() + this.trackRadius;
            type = 3;
        } else {
            return null;
        }
        TrackPosition result = new TrackPosition();
        result.radius = radius;
        // angle holds the lap distance from the start of segment 0.
        result.angle = arcPosition(type, radius) + delta;
        result.type = type;
        arcPosition(type, radius);
        result.offset = delta;
        return result;
    }

    // Maps a position to another lane radius; curve offsets scale with the arc length
    public final TrackPosition advancePosition(TrackPosition src, double targetRadius) {
        double srcRadius = src.radius;
        double offset = src.offset;
        if (src.type == 0 || src.type == 2) {
            double numerator = multiplyByPi(srcRadius);
            double denominator = multiplyByPi(targetRadius);
            double ratio = denominator / numerator;
            offset = ratio * src.offset;
        }
        double baseAngle = arcPosition(src.type, targetRadius) + offset;
        TrackPosition pos = new TrackPosition();
        pos.radius = targetRadius;
        pos.angle = baseAngle;
        pos.type = src.type;
        pos.offset = offset;
        return pos;
    }

    /**
     * Each value is applied only when its key exists, so absent keys leave the widget as it is.
     * Mode 0 is Context.MODE_PRIVATE.
     */
    public final void loadSettings() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, 0);
        int type;
        if (prefs.contains(PREF_TRACK_TYPE)) {
            type = prefs.getInt(PREF_TRACK_TYPE, 0);
            // Any stored value other than 1 selects standardTrackRadio.
            if (type == 1) {
                checkedRadio.setChecked(true);
            } else {
                standardTrackRadio.setChecked(true);
            }
        }
        if (prefs.contains(PREF_TOTAL_LENGTH)) {
            circumferenceInput.setText(prefs.getString(PREF_TOTAL_LENGTH, ""));
        }
        if (prefs.contains(PREF_STRAIGHT_LENGTH)) {
            angleInput.setText(prefs.getString(PREF_STRAIGHT_LENGTH, ""));
        }
        if (prefs.contains(PREF_TRACK_RADIUS)) {
            middleRadiusInput.setText(prefs.getString(PREF_TRACK_RADIUS, ""));
        }
        if (prefs.contains(PREF_SIDE_RADIUS)) {
            sideRadiusInput.setText(prefs.getString(PREF_SIDE_RADIUS, ""));
        }
        if (prefs.contains(PREF_RECT_WIDTH)) {
            rectWidthInput.setText(prefs.getString(PREF_RECT_WIDTH, ""));
        }
        if (prefs.contains(PREF_LANE_WIDTH)) {
            laneWidthEdit.setText(prefs.getString(PREF_LANE_WIDTH, ""));
        }
        if (prefs.contains(PREF_LANE_COUNT)) {
            laneCountEdit.setText(prefs.getString(PREF_LANE_COUNT, ""));
        }
        if (prefs.contains(PREF_CUSTOM_START_DISE)) {
            customStartingDisEdit.setText(prefs.getString(PREF_CUSTOM_START_DISE, ""));
        }
        if (prefs.contains(PREF_CUSTOM_START_CURVE_DISE)) {
            customStartingCurveDisEdit.setText(prefs.getString(PREF_CUSTOM_START_CURVE_DISE, ""));
        }
        // Newer option key first, then the older boolean key
        boolean hasRoadSide = false;
        int roadSideOption = 0;
        if (prefs.contains(PREF_ROAD_SIDE_OPTION)) {
            roadSideOption = prefs.getInt(PREF_ROAD_SIDE_OPTION, 0);
            hasRoadSide = true;
        } else if (prefs.contains(PREF_OLD_HAS_ROAD_SIDE)) {
            // An old true maps to option 1 (standard buffer) and false to option 0 (no buffer).
            roadSideOption = prefs.getBoolean(PREF_OLD_HAS_ROAD_SIDE, true) ? 1 : 0;
            hasRoadSide = true;
        }
        if (hasRoadSide) {
            if (roadSideOption == 0) {
                noBufferRadio.setChecked(true);
            } else if (roadSideOption == 1) {
                hasRoadSideRadio.setChecked(true);
            } else if (roadSideOption == 2) {
                extraInputRadio.setChecked(true);
            } else {
                noBufferRadio.setChecked(false);
                hasRoadSideRadio.setChecked(false);
                extraInputRadio.setChecked(false);
            }
        }
        if (prefs.contains(PREF_CUSTOM_ROAD_SIDE)) {
            customRoadSideEdit.setText(prefs.getString(PREF_CUSTOM_ROAD_SIDE, ""));
        }
        if (prefs.contains(PREF_REAR_EDGE_OPTION)) {
            int rearEdgeOption = prefs.getInt(PREF_REAR_EDGE_OPTION, 0);
            if (rearEdgeOption == 0) {
                radioSignPositive.setChecked(true);
            } else if (rearEdgeOption == 1) {
                radioSignNegative.setChecked(true);
            } else if (rearEdgeOption == 2) {
                fiveMeterRadio.setChecked(true);
            } else {
                fiveMeterRadio.setChecked(false);
                radioSignPositive.setChecked(false);
                radioSignNegative.setChecked(false);
            }
        }
        if (prefs.contains(PREF_POOL_SHAPE)) {
            int poolShape = prefs.getInt(PREF_POOL_SHAPE, 0);
            if (poolShape == 1) {
                poolLocation1Radio.setChecked(true);
            } else if (poolShape == 2) {
                poolLocation2Radio.setChecked(true);
            } else if (poolShape == 3) {
                poolLocation3Radio.setChecked(true);
            } else {
                poolLocation1Radio.setChecked(false);
                poolLocation2Radio.setChecked(false);
                poolLocation3Radio.setChecked(false);
            }
        }
        if (prefs.contains(PREF_BARRIER_SHAPE)) {
            int barrierShape = prefs.getInt(PREF_BARRIER_SHAPE, 0);
            if (barrierShape == 1) {
                barrierStraightRadio.setChecked(true);
            } else if (barrierShape == 2) {
                barrierArcRadio.setChecked(true);
            } else {
                barrierStraightRadio.setChecked(false);
                barrierArcRadio.setChecked(false);
            }
        }
        if (prefs.contains(PREF_POOL_SHAPE_DIR)) {
            int poolDir = prefs.getInt(PREF_POOL_SHAPE_DIR, 0);
            if (poolDir == 1) {
                poolDirParallelRadio.setChecked(true);
            } else if (poolDir == 2) {
                poolDirOppositeRadio.setChecked(true);
            } else {
                poolDirParallelRadio.setChecked(false);
                poolDirOppositeRadio.setChecked(false);
            }
        }
        if (prefs.contains(PREF_POOL_VERT_DIS)) {
            poolVertDistanceEdit.setText(prefs.getString(PREF_POOL_VERT_DIS, ""));
        }
        if (prefs.contains(PREF_POOL_HORZ_DIS)) {
            poolHorzDistanceEdit.setText(prefs.getString(PREF_POOL_HORZ_DIS, ""));
        }
        if (prefs.contains(PREF_BARRIER_RADIUS)) {
            steeplechaseRadiusEdit.setText(prefs.getString(PREF_BARRIER_RADIUS, ""));
        }
        if (prefs.contains(PREF_BARRIER_OFFSET)) {
            steeplechaseCenterOffsetEdit.setText(prefs.getString(PREF_BARRIER_OFFSET, ""));
        }
        if (prefs.contains(PREF_STRAIGHT_EXTEND_LENGTH)) {
            edtStraightExtentLength.setText(prefs.getString(PREF_STRAIGHT_EXTEND_LENGTH, ""));
        }
        if (prefs.contains(PREF_FINISH_LINE_DIS)) {
            edtFinishLineOffsetDis.setText(prefs.getString(PREF_FINISH_LINE_DIS, ""));
        }
        if (prefs.contains(PREF_FINISH_LINE_DIR)) {
            int finishLineDir = prefs.getInt(PREF_FINISH_LINE_DIR, 0);
            if (finishLineDir == 0) {
                altModeRadio.setChecked(true);
            } else if (finishLineDir == 1) {
                defaultModeRadio.setChecked(true);
            } else {
                altModeRadio.setChecked(false);
                defaultModeRadio.setChecked(false);
            }
        }
        if (prefs.contains(PREF_DISPLAY_ACCURACY)) {
            type = prefs.getInt(PREF_DISPLAY_ACCURACY, 0);
            if (type == 1) {
                displayAccuracy1Radio.setChecked(true);
            } else {
                displayAccuracy0Radio.setChecked(true);
            }
        }
        if (prefs.contains(PREF_CALC_ACCURACY)) {
            type = prefs.getInt(PREF_CALC_ACCURACY, 0);
            if (type == 1) {
                calcAccuracy1Radio.setChecked(true);
            } else if (type == 2) {
                // Option 2 is restored only while its radio is visible; otherwise this key checks
                // nothing and the earlier selection stays.
                if (calcAccuracy2Radio.getVisibility() == View.VISIBLE) {
                    calcAccuracy2Radio.setChecked(true);
                }
            } else {
                calcAccuracy0Radio.setChecked(true);
            }
        }

        if (prefs.contains(PREF_SCRATCH_LINE_DRAW_OPTION)) {
            type = prefs.getInt(PREF_SCRATCH_LINE_DRAW_OPTION, 0);
            if (type == 1) {
                middleZoneRadio.setChecked(true);
            } else if (type == 2) {
                noBendRadio.setChecked(true);
            } else {
                scratchLineDefaultRadio.setChecked(true);
            }
        }
        if (prefs.contains(PREF_SHOW_MORE_SETTING)) {
            advancedVisible = prefs.getBoolean(PREF_SHOW_MORE_SETTING, false);
        }
        // Runs after advancedVisible is read so the stored flag takes effect, and also runs when
        // the key is absent.
        toggleAdvancedSettings(false);
        if (prefs.contains(PREF_CALC_HURDLE100)) {
            calcHurdle100CheckBox.setChecked(prefs.getBoolean(PREF_CALC_HURDLE100, true));
        }

        if (prefs.contains(PREF_FINISH_LINE_BUFFER_LENGTH)) {
            auxInput.setText(prefs.getString(PREF_FINISH_LINE_BUFFER_LENGTH, ""));
        }

    }

    // Moves a position forward by the given length along the same lane, wrapping around the lap
    public final TrackPosition advanceByLength(TrackPosition pos, double length) {
        double r  = pos.radius;
        double s0 = (pos.type == 4) ? (-trackRadius + pos.offset)
                : (arcPosition(pos.type, r) + pos.offset);

        double s = s0 + length;

        double total = trackPeriod(r);
        while (s >= total) s -= total;
        while (s <  0)     s += total;

        int    type   = findSegmentIndex(s,  r);
        double offset = s - arcPosition(type, r);

        TrackPosition out = new TrackPosition();
        out.radius = r;
        out.angle  = pos.angle + length;
        out.type   = type;
        out.offset = offset;
        return out;
    }

    public void menuCalcParamsClick(View view) {
        viewPager.setCurrentItem(PAGE_PARAMS); // 切换到第 0 页
    }

    public void menuCalcResultDataClick(View view) {
        viewPager.setCurrentItem(PAGE_RESULT_DATA); // 切换到第 1 页
    }

    public void menuCalcResultGraphClick(View view) {
        viewPager.setCurrentItem(PAGE_RESULT_GRAPH); // 切换到第 2 页
    }

    public void menuMeClick(View view) {
        viewPager.setCurrentItem(PAGE_ME); // 切换到第 4 页
    }

    public void menuMoreClick(View view) {
        viewPager.setCurrentItem(PAGE_MORE); // 切换到第 3 页
    }

    // Same as advanceByLength, but the lap length and segments come from trackGeometry
    public final TrackPosition advanceByGeometry(TrackPosition pos, double length) {
        double r  = pos.radius;
        double s0 = (pos.type == 4) ? (-trackRadius + pos.offset)
                : (trackGeometry.segmentStart(pos.type, r) + pos.offset);

        double s = s0 + length;

        double total = trackGeometry.runningLineLength(r);
        while (s >= total) s -= total;
        while (s <  0)     s += total;

        int    type   = trackGeometry.findSegmentIndex(s,  r);
        double offset = s - trackGeometry.segmentStart(type, r);

        TrackPosition out = new TrackPosition();
        out.radius = r;
        out.angle  = pos.angle + length;
        out.type   = type;
        out.offset = offset;
        return out;
    }

    /**
     * VipCardClass 1 or 3 runs directly, 2 is the per-use card path, and any other value offers a
     * purchase; a missing required key throws JSONException before any UI is shown.
     */
    public final void handleCalcInfo(String jsonString, boolean isAutoCalc) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);

        // 提取基本字段
        int calcId = jsonObject.getInt("CalcId");
        int vipCardClass = jsonObject.getInt("VipCardClass");
        boolean isFirstCalcWithTimes = jsonObject.getBoolean("IsFirstCalcWithTimes");
        String useTipDesc = jsonObject.getString("UseTipDesc");
        int timesCardBuyId = 0;
        // TimesCardBuyId is read only for class 2, so other replies may omit it; elsewhere it
        // stays 0, and that 0 is what pendingTimesCardBuyId receives in the purchase branch.
        if (vipCardClass == 2) {
            timesCardBuyId = jsonObject.getInt("TimesCardBuyId");
        }

        // 提取 CanCalcItems 数组并转换为 HashSet
        JSONArray canCalcItemsArray = jsonObject.getJSONArray("CanCalcItems");
        // 提取 FreeCalcItems 数组并转换为 HashSet
        JSONArray freeCalcItemsArray = jsonObject.getJSONArray("FreeCalcItems");
        // Sets drop duplicate item ids; an empty array yields an empty set, and a non-numeric
        // entry throws.
        HashSet<Integer> canCalcItemsSet = new HashSet<>();
        for (int i = 0; i < canCalcItemsArray.length(); i++) {
            canCalcItemsSet.add(canCalcItemsArray.getInt(i));
        }

        HashSet<Integer> freeCalcItemsSet = new HashSet<>();
        for (int i = 0; i < freeCalcItemsArray.length(); i++) {
            freeCalcItemsSet.add(freeCalcItemsArray.getInt(i));
        }

        // Stays empty when VipAfterCalcPromptInfo is absent.
        String extraInfo = "";
        // 计算后的VIP提示信息（可选）
        if (jsonObject.has("VipAfterCalcPromptInfo")) {
            extraInfo = jsonObject.getString("VipAfterCalcPromptInfo");
        }

        // 按VIP卡类型处理计算权限
        if (vipCardClass == 1 || vipCardClass == 3) {
            runCalculation(calcId, canCalcItemsSet, extraInfo);
        } else if (vipCardClass == 2) {
            // 首次使用按次计算卡计算时
            if (isFirstCalcWithTimes) {
                // Only auto calculations ask before spending a card; otherwise the card id goes
                // straight to fetchRaceData.
                if (isAutoCalc) {
                    // 弹出询问窗口：是否使用按次计算卡来计算
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    dialogBuilder.setTitle("");
                    String dialogMessage = "本次计算将需要使用一张按次计算卡才能计算所有项目数据，是否使用按次计算卡来计算？\n";
                    dialogMessage += (useTipDesc != null && !useTipDesc.isEmpty())
                            ? "\n" + useTipDesc + "\n计算参数："
                            : "\n计算参数：";
                    dialogMessage += "\n      " + (checkedRadio.isChecked() ? "双曲率跑道" : "半圆式跑道");

                    if (checkedRadio.isChecked()) {
                        dialogMessage += "\n      周长：" + getTextOrHint(circumferenceInput) + "米";
                        dialogMessage += "\n      中间半径：" + getTextOrHint(middleRadiusInput) + "米";
                        dialogMessage += "\n      两侧半径：" + getTextOrHint(sideRadiusInput) + "米";
                        dialogMessage += "\n      矩形宽度：" + getTextOrHint(rectWidthInput) + "米";
                        dialogMessage += "\n      直段长度：" + getTextOrHint(angleInput) + "米";
                    } else {
                        dialogMessage += "\n      周长：" + getTextOrHint(circumferenceInput) + "米";
                        dialogMessage += "\n      半径：" + getTextOrHint(middleRadiusInput) + "米";
                        dialogMessage += "\n      直段长度：" + getTextOrHint(angleInput) + "米";
                    }
                    dialogBuilder.setMessage(dialogMessage);
                    // 记录本次要使用的按次计算卡
                    pendingTimesCardBuyId = timesCardBuyId;

                    // 按钮
                    dialogBuilder.setPositiveButton("使用按次计算卡", new SaveConfirmListener(this, calcId, canCalcItemsSet, extraInfo));
                    // The last argument is 0 here and 1 in the purchase dialog, so the decline
                    // handler can tell which prompt it came from; both pass only the free items.
                    dialogBuilder.setNegativeButton("不使用", new SelectionClickListener(this, calcId, freeCalcItemsSet, 0));

                    // 设置圆角背景
                    GradientDrawable background = new GradientDrawable();
                    background.setShape(GradientDrawable.RECTANGLE);
                    background.setCornerRadius(30);
                    background.setColor(Color.WHITE);

                    AlertDialog dialog = dialogBuilder.create();
                    dialog.getWindow().setBackgroundDrawable(background);
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    dialog.setCancelable(false);
                    dialog.show();

                    // 设置弹窗宽度
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    // 80% of the screen width, e.g. 1080 px gives 864 px.
                    params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
                    dialog.getWindow().setAttributes(params);

                    // 设置按钮样式
                    Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    positiveButton.setTextColor(Color.parseColor("#2196F3"));
                    // The cast assumes the button bar is a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    // The same weight on both buttons makes them split the bar evenly.
                    layoutParams.weight = 10;
                    positiveButton.setLayoutParams(layoutParams);

                    Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                    negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    negativeButton.setTextColor(Color.parseColor("#2196F3"));
                    layoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.weight = 10;
                    negativeButton.setLayoutParams(layoutParams);
                } else {
                    // 2 when checkedRadio is checked, otherwise 1.
                    int calcType = checkedRadio.isChecked() ? 2 : 1;
                    fetchRaceData(calcId, canCalcItemsSet, timesCardBuyId, calcType, bestCost, trackRadius, curveParamA, bendAngle, curveOffset, extraInfo);
                }
            } else {
                runCalculation(calcId, canCalcItemsSet, extraInfo);
            }
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("");
            String dialogMessage = "您没有本次数据的权限，\n需要购买VIP卡后才能计算，\n现在购买吗？\n";
            if (checkedRadio.isChecked()) {
                dialogMessage = "您没有本次数据的权限，\n需要购买双曲率跑道计算卡后才能计算，\n现在购买吗？\n";
            }
            dialogBuilder.setMessage(dialogMessage);
            // Both ids are stored before the dialog appears, because the buy button and
            // onActivityResult read them later.
            pendingTimesCardBuyId = timesCardBuyId;
            pendingCalcId = calcId;
            dialogBuilder.setPositiveButton("现在购买", new BuyCardListener(this, 1));
            dialogBuilder.setNegativeButton("以后再说", new SelectionClickListener(this, calcId, freeCalcItemsSet, 1));

            // 设置圆角背景
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.RECTANGLE);
            background.setCornerRadius(30);
            background.setColor(Color.WHITE);

            AlertDialog dialog = dialogBuilder.create();
            dialog.getWindow().setBackgroundDrawable(background);
            dialog.setCancelable(false);
            dialog.show();

            // 设置弹窗宽度
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Same 80% width rule as the per-use card dialog.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            dialog.getWindow().setAttributes(params);

            // 设置按钮样式
            Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            positiveButton.setTextColor(Color.parseColor("#2196F3"));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.weight = 10;
            positiveButton.setLayoutParams(layoutParams);

            Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            negativeButton.setTextColor(Color.parseColor("#2196F3"));
            layoutParams = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.weight = 10;
            negativeButton.setLayoutParams(layoutParams);
        }

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 100 with RESULT_OK and autoCalcWhenActive set starts the calculation
        // again.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            boolean result = data.getBooleanExtra("autoCalcWhenActive", false);
            if (result) {
                // 购买成功后自动发起本次计算
                requestParams.put("calcId", String.valueOf(pendingCalcId));
                ApiClient.getApi().calculate(requestParams).subscribe(new CalcResultHandler(this, false), new ActivityCallback(this, 0));
                requestParams.remove("calcId");
            }
        }
    }

    public void onBtnBasketballCourtClick(View v) {
        // 创建跳转目标
        Intent gvIntent = new Intent(this, GraphViewActivity.class);
        gvIntent.putExtra("title", "篮球场划线图");

        // 启动另一个活动
        startActivity(gvIntent);
    }

    public void onBtnDetectUpgradeClick(View v) {
        // A new client is built on each click; the scalars converter hands the metadata response
        // back as a plain string.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://update.example:9010") // 设置基础URL
                .client(new OkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create()) // 使用 ScalarsConverterFactory 处理纯字符串响应
                .build();

        // 获取 API 接口
        UpgradeApi upgradeApi = retrofit.create(UpgradeApi.class);

        // 发起请求
        upgradeApi.fetchMetadata("https://update.example:9010/server/upgrade/output-metadata.json").enqueue(new UpdateCheckCallback(this, v, 1));
    }

    public void onBtnDoubleBendMeasureClick(View v) {
        startActivity(new Intent(this, DoubleBendMeasureActivity.class));
    }

    public void onBtnSettingsClick(View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        saveSettings();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single back press only shows a toast and consumes the event. The activity closes only
        // if a second press comes within 2000 ms. Because lastBackPressTime starts at 0, the first
        // press always shows the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - this.lastBackPressTime > 2000L) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                this.lastBackPressTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        updateChecker.onPermissionResult(requestCode, grantResults);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        updateTitle(true);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Settings are written here as well as in onDestroy, so they survive even if the process
        // is killed without onDestroy running.
        saveSettings();
    }

    /**
     * Text fields are stored exactly as typed, so blank or partial input comes back unchanged.
     * Each radio group is stored as an int code, with -1 when none of its buttons is checked.
     * Whatever reads these values back must use the same codes.
     */
    public final void saveSettings() {
        int radioRoadSide = -1;
        if (this.radioSignPositive.isChecked()) {
            radioRoadSide = 0;
        } else if (this.radioSignNegative.isChecked()) {
            radioRoadSide = 1;
        } else if (this.fiveMeterRadio.isChecked()) {
            radioRoadSide = 2;
        }

        SharedPreferences.Editor editor = getSharedPreferences(DATA_KEY, MODE_PRIVATE).edit();
        // TrackType is 1 (complete) only when checkedRadio is checked; otherwise it is 0
        // (perimeter).
        editor.putInt("TrackType", this.checkedRadio.isChecked() ? TRACK_TYPE_COMPLETE : TRACK_TYPE_PERIMETER);
        editor.putString("TotalTrackLength", this.circumferenceInput.getText().toString());
        // angleInput holds the straight length; updateHints uses it as "straight" in both
        // branches.
        editor.putString("StraightTrackLength", this.angleInput.getText().toString());
        editor.putString("TrackRadius", this.middleRadiusInput.getText().toString());
        editor.putString("TrackSideRadius", this.sideRadiusInput.getText().toString());
        editor.putString("TrackRectWidth", this.rectWidthInput.getText().toString());
        editor.putString("LaneWidth", this.laneWidthEdit.getText().toString());
        editor.putString("LaneCount", this.laneCountEdit.getText().toString());
        editor.putString("CustomStartingDis", this.customStartingDisEdit.getText().toString());
        editor.putString("CustomStartingCurveDis", this.customStartingCurveDisEdit.getText().toString());

        // These codes do not follow button order: hasRoadSideRadio is 1, noBufferRadio is 0 and
        // extraInputRadio is 2.
        int radioRoadSide2 = -1;
        if (this.hasRoadSideRadio.isChecked()) {
            radioRoadSide2 = 1;
        } else if (this.noBufferRadio.isChecked()) {
            radioRoadSide2 = 0;
        } else if (this.extraInputRadio.isChecked()) {
            radioRoadSide2 = 2;
        }
        editor.putInt("RoadSideOption", radioRoadSide2);
        editor.putString("CustomRoadSide", this.customRoadSideEdit.getText().toString());
        editor.putInt("RearEdgeOption", radioRoadSide);
        editor.putString("StraightExtentLength", this.edtStraightExtentLength.getText().toString());
        editor.putString("FinishLineOffsetDis", this.edtFinishLineOffsetDis.getText().toString());

        int finishOffsetDir = -1;
        if (this.altModeRadio.isChecked()) {
            finishOffsetDir = 0;
        } else if (this.defaultModeRadio.isChecked()) {
            finishOffsetDir = 1;
        }
        editor.putInt("FinishOffsetDir", finishOffsetDir);
        editor.putInt("DisplayAccuracy", this.displayAccuracy1Radio.isChecked() ? 1 : 0);
        editor.putInt("CalcAccuracy", this.calcAccuracy1Radio.isChecked() ? 1 : this.calcAccuracy2Radio.isChecked() ? 2 : 0);
        editor.putInt("ScratchLineDrawOption", this.middleZoneRadio.isChecked() ? 1 : this.noBendRadio.isChecked() ? 2 : 0);
        editor.putBoolean("ShowMoreSetting", this.advancedVisible);
        editor.putBoolean("CalcHurdle100", this.calcHurdle100CheckBox.isChecked());
        editor.putString("FinishLineBufferLength", this.auxInput.getText().toString());
        editor.putInt("PoolLocationType", poolLocationType());

        int steeplechaseLaneType = 0;
        if (this.barrierStraightRadio.isChecked()) steeplechaseLaneType = 1;
        else if (this.barrierArcRadio.isChecked()) steeplechaseLaneType = 2;
        editor.putInt("SteeplechaseLaneType", steeplechaseLaneType);

        int poolDirType = 0;
        if (this.poolDirParallelRadio.isChecked()) poolDirType = 1;
        else if (this.poolDirOppositeRadio.isChecked()) poolDirType = 2;
        editor.putInt("PoolShapeDir", poolDirType);

        editor.putString("PoolVertDistance", this.poolVertDistanceEdit.getText().toString());
        editor.putString("PoolHorzDistance", this.poolHorzDistanceEdit.getText().toString());
        editor.putString("SteeplechaseRadius", this.steeplechaseRadiusEdit.getText().toString());
        editor.putString("SteeplechaseCenterPtOffset", this.steeplechaseCenterOffsetEdit.getText().toString());
        for (EventType type : EventType.values()) {
            // entryChecked must hold a value for every RaceType. A missing key unboxes null and
            // throws NullPointerException.
            editor.putBoolean(String.format("RaceType%d", type.value()), (Boolean) this.entryChecked.get(type));
        }

        // trackGraphView starts as null and must be assigned before this runs.
        editor.putInt("DimMode", this.trackGraphView.dimMode);
        editor.putBoolean("ShowTrackSizeDim", this.trackGraphView.getDrawSizeDimensions());
        editor.putBoolean("ShowRaceItemLabel", this.trackGraphView.getDrawRaceItemLabel());
        editor.putBoolean("ShowRelayZoneWithColor", this.trackGraphView.getDrawRelayZoneWithColor());
        // commit() writes synchronously, so the values are stored before the activity goes away.
        editor.commit();
    }

    /**
     * Builds a lane-crossing line. The first line starts at half the perimeter plus middleRadius,
     * the second at middleRadius. For example, a perimeter of 400 and middleRadius of 37.897 give
     * 237.897 and 37.897. The path is built from the negated value.
     */
    public final CourseLayout buildOtherRace(boolean isFirst) {
        double radius = isFirst ? this.bestCost / 2.0 + this.trackRadius : this.trackRadius;
        RaceTrackPath path = new RaceTrackPath(this.bestCost, this.trackRadius, this.curveParamA, this.laneSpacing, this.laneCount, this.baseRatio, 0.0, 1, this.laneCount);
        path.buildPath(-radius, false);

        CourseLayout race = new CourseLayout((isFirst ? "第一" : "第二") + "抢道线", "", radius, RaceType.NON_TRACK_RACE);
        race.splits.addAll(path.segments);
        race.marks.addAll(path.segmentLengths);
        for (int lane = 1; lane <= this.laneCount; lane++) {
            double laneLen = getLength(lane);
            Point2D bendPt = (Point2D) path.samplePoints.get(lane - 1);
            bendPt.translate(-this.curveParamA, -this.trackRadius / 2.0);
            // Each lane's sample point is rotated by -π/2 (a quarter turn clockwise) about the
            // origin before its track position is looked up.
            race.distances.add(findTrackPosition(laneLen, bendPt.rotatedCopy(-1.5707963267948966, new Point2D(0.0, 0.0))));
        }
        return race;
    }

    /**
     * Half-typed numbers such as "-" or "1e" make Double.parseDouble throw inside updateHints.
     * This catches that, so hints simply stay as they were.
     */
    public final void refreshHintsSafely() {
        try {
            updateHints();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as buildOtherRace, but the geometry takes bendAngle and curveOffset. Bend points are
     * used without any translation or rotation.
     */
    public final CourseLayout buildOtherRaceForCompositeTrack(boolean isFirst) {
        double d = isFirst ? this.bestCost / 2.0 + this.trackRadius : this.trackRadius;
        TrackGeometry geometry = new TrackGeometry(this.bestCost, this.trackRadius, this.curveParamA, this.bendAngle, this.curveOffset, this.laneSpacing, this.laneCount, this.baseRatio, 0.0, 1, this.laneCount);
        geometry.build(-d, false);

        CourseLayout race = new CourseLayout((isFirst ? "第一" : "第二") + "抢道线", "", d, RaceType.NON_TRACK_RACE);
        race.splits.addAll(geometry.segments);
        race.marks.addAll(geometry.segmentLengths);
        for (int lane = 1; lane <= this.laneCount; lane++) {
            race.distances.add(geometry.trackPositionAt(getLength(lane), (Point2D) geometry.samplePoints.get(lane - 1)));
        }
        return race;
    }

    // Fills the hint of each empty size field with the value derived from the filled ones.
    public final void updateHints() {
        double roadSideWidth;

        // With checkedRadio checked, five fields are involved; otherwise only circumference,
        // middle radius and straight. A missing field gets a computed hint only when all the
        // others are filled and a road side is set. If the others are filled but no road side is
        // set, it gets a message instead. In every other case its hint is cleared. Only hints
        // change, never the text.
        if (checkedRadio.isChecked()) {
            String s1 = androidx.activity.e_2.e(circumferenceInput);
            String s2 = androidx.activity.e_2.e(middleRadiusInput);
            String s3 = androidx.activity.e_2.e(sideRadiusInput);
            String s4 = androidx.activity.e_2.e(rectWidthInput);
            String s5 = androidx.activity.e_2.e(angleInput);
            boolean empty1 = s1.isEmpty();
            boolean empty2 = s2.isEmpty();
            boolean empty3 = s3.isEmpty();
            boolean empty4 = s4.isEmpty();
            boolean empty5 = s5.isEmpty();
            boolean roadSide30Checked = hasRoadSideRadio.isChecked();
            boolean noBufferChecked = noBufferRadio.isChecked();
            boolean customChecked = extraInputRadio.isChecked();
            boolean roadSideSet = roadSide30Checked || noBufferChecked || customChecked;
            // The road side is 0.30 or 0.2 for the two preset buttons. A custom value of "" or "."
            // counts as unset, so parseDouble is never called on it.
            double roadSide = 0d;
            if (roadSideSet) {
                if (roadSide30Checked) {
                    roadSide = 0.30;
                } else if (noBufferChecked) {
                    roadSide = 0.2;
                } else {
                    String ss = androidx.activity.e_2.e(customRoadSideEdit);
                    if (ss.isEmpty() || ss.equals(".")) roadSideSet = false;
                    else roadSide = Double.parseDouble(ss);
                }
            }
            roadSideWidth = roadSide;
            // An empty field becomes 0.0. No formula reads that placeholder, because each formula
            // runs only when all of its inputs are non-empty. So at most one hint is computed per
            // call.
            double total = !empty1 ? Double.parseDouble(s1) : 0.0d;
            double midRadius = !empty2 ? Double.parseDouble(middleRadiusInput.getText().toString().trim()) : 0.0d;
            double sideRad = !empty3 ? Double.parseDouble(sideRadiusInput.getText().toString().trim()) : 0.0d;
            double rectW = !empty4 ? Double.parseDouble(rectWidthInput.getText().toString().trim()) : 0.0d;
            double straight = !empty5 ? Double.parseDouble(s5) : 0.0d;

            if (empty1) {
                if (!empty2 && !empty3 && !empty4 && !empty5 && roadSideSet) {
                    // Circumference is twice the sum of half the curve length and the straight
                    // length.
                    total = (TrackCalculator.curveHalfLength(midRadius, sideRad, rectW, roadSideWidth) + straight) * 2.0;
                    // Unlike the three-field branch below, results in this branch are shown only
                    // if isFinite accepts them; otherwise an error text replaces the hint.
                    if (MathUtils.isFinite(total)) {
                        circumferenceInput.setHint(AppState.formatNumber(PRECISION_DIGITS, total));
                    } else {
                        circumferenceInput.setHint("场地参数不正确，无法自动计算出周长");
                    }
                } else if (!empty2 && !empty3 && !empty4 && !empty5) {
                    circumferenceInput.setHint("未设置道沿，无法计算");
                } else {
                    circumferenceInput.setHint("");
                }
            }
            if (empty2) {
                if (!empty1 && !empty3 && !empty4 && !empty5 && roadSideSet) {
                    midRadius = TrackCalculator.calcMiddleRadius(total, straight, sideRad, rectW, roadSideWidth);
                    if (MathUtils.isFinite(midRadius)) {
                        middleRadiusInput.setHint(AppState.formatNumber(PRECISION_DIGITS, midRadius));
                    } else {
                        middleRadiusInput.setHint("场地参数不正确，无法自动计算出中间半径");
                    }
                } else if (!empty1 && !empty3 && !empty4 && !empty5) {
                    middleRadiusInput.setHint("未设置道沿，无法计算");
                } else {
                    middleRadiusInput.setHint("");
                }
            }
            if (empty3) {
                if (!empty1 && !empty2 && !empty4 && !empty5 && roadSideSet) {
                    sideRad = TrackCalculator.calcSideRadius(total, straight, midRadius, rectW, roadSideWidth);
                    if (MathUtils.isFinite(sideRad)) {
                        sideRadiusInput.setHint(AppState.formatNumber(PRECISION_DIGITS, sideRad));
                    } else {
                        sideRadiusInput.setHint("场地参数不正确，无法自动计算出两侧半径");
                    }
                } else if (!empty1 && !empty2 && !empty4 && !empty5) {
                    sideRadiusInput.setHint("未设置道沿，无法计算");
                } else {
                    sideRadiusInput.setHint("");
                }
            }
            if (empty4) {
                if (!empty1 && !empty2 && !empty3 && !empty5 && roadSideSet) {
                    rectW = TrackCalculator.calcRectWidth(total, straight, midRadius, sideRad, roadSideWidth);
                    if (MathUtils.isFinite(rectW)) {
                        rectWidthInput.setHint(AppState.formatNumber(PRECISION_DIGITS, rectW));
                    } else {
                        rectWidthInput.setHint("场地参数不正确，无法自动计算出矩形宽度");
                    }
                } else if (!empty1 && !empty2 && !empty3 && !empty5) {
                    rectWidthInput.setHint("未设置道沿，无法计算");
                } else {
                    rectWidthInput.setHint("");
                }
            }
            if (empty5) {
                if (!empty1 && !empty2 && !empty3 && !empty4 && roadSideSet) {
                    // Straight length is half the circumference minus half the curve length.
                    double x4 = total / 2.0 - TrackCalculator.curveHalfLength(midRadius, sideRad, rectW, roadSideWidth);
                    if (MathUtils.isFinite(x4)) {
                        angleInput.setHint(AppState.formatNumber(PRECISION_DIGITS, x4));
                    } else {
                        angleInput.setHint("场地参数不正确，无法自动计算出直段长度");
                    }
                } else if (!empty1 && !empty2 && !empty3 && !empty4) {
                    angleInput.setHint("未设置道沿，无法计算");
                } else {
                    angleInput.setHint("");
                }
            }
            return;
        }

        String s1 = androidx.activity.e_2.e(circumferenceInput);
        String s2 = androidx.activity.e_2.e(middleRadiusInput);
        String s3 = androidx.activity.e_2.e(angleInput);
        boolean empty1 = s1.isEmpty();
        boolean empty2 = s2.isEmpty();
        boolean empty3 = s3.isEmpty();
        boolean roadSide30Checked = hasRoadSideRadio.isChecked();
        boolean noBufferChecked = noBufferRadio.isChecked();
        boolean customChecked = extraInputRadio.isChecked();
        boolean roadSideSet = roadSide30Checked || noBufferChecked || customChecked;
        double roadSide = 0.0d;
        if (roadSideSet) {
            if (roadSide30Checked) {
                roadSide = 0.3;
            } else if (noBufferChecked) {
                roadSide = 0.2;
            } else {
                String ss = androidx.activity.e_2.e(customRoadSideEdit);
                if (ss.isEmpty() || ss.equals(".")) roadSideSet = false;
                else roadSide = Double.parseDouble(ss);
            }
        }
        roadSideWidth = roadSide;
        double total = !empty1 ? Double.parseDouble(s1) : 0.0d;
        double midRadius = !empty2 ? Double.parseDouble(middleRadiusInput.getText().toString().trim()) : 0.0d;
        double straight = !empty3 ? Double.parseDouble(s3) : 0.0d;

        if (empty1) {
            if (!empty2 && !empty3 && roadSideSet) {
                // Circumference = 2·straight + 2π·(midRadius + roadSide). For example, straight
                // 80, radius 37.897 and road side 0.3 give 160 + 2π·38.197 ≈ 400.000.
                total = 2.0 * straight + (midRadius + roadSideWidth) * Math.PI * 2.0;
                circumferenceInput.setHint(AppState.formatNumber(PRECISION_DIGITS, total));
            } else if (!empty2 && !empty3) {
                circumferenceInput.setHint("未设置道沿，无法计算");
            } else {
                circumferenceInput.setHint("");
            }
        }
        if (empty2) {
            if (!empty1 && !empty3 && roadSideSet) {
                // Middle radius = (total/2 − straight)/π − roadSide. For example, 400 and 80 give
                // 120/π ≈ 38.1972, and subtracting 0.3 leaves 37.897. The special hint below is
                // therefore reached only with the 0.3 road side, a total within 0.0005 of 400 and
                // a straight within 0.0005 of 80.
                midRadius = (total / 2.0 - straight) / Math.PI - roadSideWidth;
                String hint = AppState.formatNumber(PRECISION_DIGITS, midRadius);
                // The standard 400 m track shows both roundings of its middle radius.
                String shown = hint.equals("37.897")
                        && MathUtils.isNear(total, 400.0, CIRCUMFERENCE_TOLERANCE)
                        && MathUtils.isNear(straight, 80.0, STRAIGHT_LENGTH_TOLERANCE)
                        ? DEFAULT_HINT_FOR_400M : hint;
                middleRadiusInput.setHint(shown);
            } else if (!empty1 && !empty3) {
                middleRadiusInput.setHint("未设置道沿，无法计算");
            } else {
                middleRadiusInput.setHint("");
            }
        }
        if (empty3) {
            if (!empty1 && !empty2 && roadSideSet) {
                // Straight = total/2 − π·(midRadius + roadSide).
                angleInput.setHint(AppState.formatNumber(PRECISION_DIGITS, total / 2.0 - (midRadius + roadSideWidth) * Math.PI));
            } else if (!empty1 && !empty2) {
                angleInput.setHint("未设置道沿，无法计算");
            } else {
                angleInput.setHint("");
            }
        }
    }

    /**
     * Adds the node to resultItems and returns it, so callers can attach child lines.
     */
    public final CalcResult addSection(String title, String body) {
        CalcResult node = new CalcResult(androidx.activity.e_2.j(title, body), null);
        resultItems.add(node);
        return node;
    }

    /**
     * Asynchronous request that needs AppState.userInfo to be set. Results go to RaceDataConsumer
     * with the given type, distances and key; errors go to ActivityCallback with code 2.
     */
    public final void fetchRaceData(int type, Set distances, int count, int insideLane, double width, double scratchOffset, double hPos, double hDir, double l1, String key) {
        ApiClient.getInstance().requestRaceData(AppState.userInfo.token, type, count, insideLane, width, scratchOffset, hPos, hDir, l1).subscribe(
                new RaceDataConsumer(this, type, distances, key),
                new ActivityCallback(this, 2));
    }

    /**
     * sections[0] belongs to startLane, so the list needs at least laneCount − startLane + 1
     * items. A null or empty list adds nothing. Each line is labelled with the next lane, except
     * the last lane, which is labelled as the outside of lane laneCount.
     */
    public final void appendSectionDescriptions(ArrayList sections, CalcResult node, int startLane) {
        if (sections != null && !sections.isEmpty()) {
            for (int lane = startLane; lane <= this.laneCount; lane++) {
                TrackPosition section = (TrackPosition) sections.get(lane - startLane);
                // Type 4 is reported as a distance into the extension area, using the negated
                // offset.
                if (section.type == 4) {
                    double extend = -section.offset;
                    node.addChild(String.format(androidx.activity.e_2.l(new StringBuilder(lane < this.laneCount ? "第%d道 D分界线往延长区" : "第%d道外侧 D分界线往延长区"), "米"), lane < this.laneCount ? lane + 1 : lane, extend));
                } else {
                    int segIndex = findNearestIndex(section);
                    // Odd types are measured from the segment's straight divider for this lane.
                    // Even types are measured from the base point with lane -1.
                    boolean isStraight = section.type % 2 == 1;
                    Point2D basePoint = positionOnTrack(segIndex, isStraight ? lane : -1);
                    Point2D sectionPoint = buildPoint(section);
                    double dist = sectionPoint.distanceTo(basePoint);
                    // Segment 0 is named A, segment 1 is named B, and so on.
                    String name = "" + (char) (segIndex + 'A');
                    String desc = isStraight
                            ? androidx.activity.e_2.j(name, "分界线往<font color=\"#E633E6\">直道</font>")
                            : androidx.activity.e_2.j(name, "基准点往<font color=\"#2196F3\">弯道</font>");

                    String line;
                    if (lane < this.laneCount) {
                        line = String.format(androidx.activity.e_2.l(new StringBuilder("第%d道 %s"), "米"), lane + 1, desc, dist);
                    } else {
                        line = String.format(androidx.activity.e_2.l(new StringBuilder("第%d道外侧 %s"), "米"), lane, desc, dist);
                    }

                    if (!isStraight && lane > 0) {
                        double angle = computeAngle(sectionPoint, basePoint, segIndex);
                        // When the angle is below π/6 (30°), the line also shows the chord length
                        // to the base point at this lane.
                        if (angle < 0.5235987755982988) {
                            Point2D basePointLane1 = positionOnTrack(segIndex, lane);
                            double chordLen = sectionPoint.distanceTo(basePointLane1);
                            line = androidx.activity.e_2.n(line)
                                    .append(String.format(androidx.activity.e_2.l(new StringBuilder(" (弦长"), "米)"), chordLen))
                                    .toString();
                        }
                    }
                    node.addChild(line);
                }
            }
        }
    }

    /**
     * Any two of circumference, middle radius and straight are enough to derive the third. The
     * button also needs lane width and lane count to be filled in.
     */
    public final void updateConfirmButton() {
        int filledCount = 0;
        if (!androidx.activity.e_2.y(circumferenceInput)) filledCount++;
        if (!androidx.activity.e_2.y(middleRadiusInput)) filledCount++;
        if (!androidx.activity.e_2.y(angleInput)) filledCount++;
        boolean enoughLengthsFilled = filledCount >= 2;
        boolean laneWidthFilled = !androidx.activity.e_2.y(laneWidthEdit);
        boolean laneCountFilled = !androidx.activity.e_2.y(laneCountEdit);
        confirmButton.setEnabled(enoughLengthsFilled
                && laneWidthFilled
                && laneCountFilled);
    }

    public void tvBuyVIPClick(View view) {
        startActivity(new Intent(this, BuyActivity.class));
    }

    public void tvChangePasswordClick(View view) {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }

    public void tvMoreSettingClick(View view) {
        advancedVisible = !advancedVisible;
        toggleAdvancedSettings(true);
    }

    public void tvPhoneNoClick(View view) {
        // Any failure is ignored, including the case where no app can handle the dial intent.
        try {
            String phone = ((TextView) rootView2.findViewById(R.id.tvPhoneNo)).getText().toString().trim();
            startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));
        } catch (Exception ignored) {
        }
    }

    public void tvUnbindDevice(View view) {
        PasswordDialog dialog = new PasswordDialog(this);
        dialog.setOnOkListener(new MainActivityBridge(this));
        dialog.show();
    }

    /**
     * Fills standard values for pool location 2 or 3 only. With neither location selected, nothing
     * changes.
     */
    public void tvUseStandardPoolParamsClick(View view) {
        if (poolLocation2Radio.isChecked()) {
            barrierStraightRadio.setChecked(true);
            poolVertDistanceEdit.setText("29.863");
            poolHorzDistanceEdit.setText("3.8");
            steeplechaseRadiusEdit.setText("16");
        } else if (poolLocation3Radio.isChecked()) {
            poolDirParallelRadio.setChecked(true);
            steeplechaseCenterOffsetEdit.setText("9.86");
            poolHorzDistanceEdit.setText("2");
        }
    }

    public void tvWechatNoClick(View view) {
        String wechatNo = ((TextView) rootView2.findViewById(R.id.tvWechatNo)).getText().toString().trim();
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("label", wechatNo));
        Toast.makeText(getApplicationContext(), "微信号已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    public final void describeSegments(ArrayList list, CalcResult calcResult, int startIndex) {
        if (list != null && !list.isEmpty()) {
            // Runs from startIndex to laneCount inclusive and reads list.get(i - startIndex), so
            // list must hold at least laneCount - startIndex + 1 entries in lane order. Fewer
            // entries throw IndexOutOfBoundsException.
            for (int i = startIndex; i <= laneCount; i++) {
                TrackPosition position = (TrackPosition) list.get(i - startIndex);
                // type 4: the start lies past line D, in the extension zone
                if (position.type == 4) {
                    calcResult.addChild(String.format(e_2.l(new StringBuilder(i < laneCount ? "第%d道 D分界线往延长区" : "第%d道外侧 D分界线往延长区"), "米"), i < laneCount ? i + 1 : i, -position.offset));
                } else {
                    int segmentIndex = trackGeometry.findNearestIndex(position);
                    // Odd types are measured from a dividing line toward the straight, using the
                    // point on lane i. Even types are measured from the base point toward the
                    // bend, using laneEnd with -1.
                    boolean radiusOnly = position.type % 2 == 1;
                    Point2D point = trackGeometry.laneEnd(segmentIndex, radiusOnly ? i : -1);
                    Point2D distP = (Point2D) trackGeometry.getSegmentInfo(position).point;
                    double distance = distP.distanceTo(point);
                    // Segment index 0 maps to the letter A, 1 to B, and so on. For example,
                    // segmentIndex 3 gives 'D'.
                    String textHtml = "" + (char) (segmentIndex + 65);
                    if (radiusOnly) {
                        textHtml = e_2.j(textHtml, "分界线往<font color=\"#E633E6\">直道</font>");
                    } else {
                        textHtml = e_2.j(textHtml, "基准点往<font color=\"#2196F3\">弯道</font>");
                    }

                    String resultText;
                    if (i < laneCount) {
                        resultText = String.format(e_2.l(new StringBuilder("第%d道 %s"), "米"), i + 1, textHtml, distance);
                    } else {
                        // The last pass, where i equals laneCount, describes the outer edge of the
                        // outermost lane rather than a lane of its own. That is why it prints i
                        // instead of i + 1.
                        resultText = String.format(e_2.l(new StringBuilder("第%d道外侧 %s"), "米"), i, textHtml, distance);
                    }
                    // A chord is never added for lane 0 or for straight-side positions.
                    if (!radiusOnly && i > 0) {
                        // below 30 degrees the chord length is shown as well
                        if (TrackGeometry.angleBetween(distP, point, segmentIndex) < 0.5235987755982988) {
                            double chord = distP.distanceTo(trackGeometry.laneEnd(segmentIndex, i));
                            resultText = e_2.n(resultText).append(String.format(e_2.l(new StringBuilder(" (弦长"), "米)"), chord)).toString();
                        }
                    }
                    calcResult.addChild(resultText);
                }
            }
        }
    }

    public final void updateTitle(boolean fromServer) {
        UserInfo deviceInfo = AppState.userInfo;
        if (fromServer) {
            // The server reply is handled asynchronously by ActivityCallback. The title is not
            // touched here in that case.
            ApiClient.getApi().queryDeviceInfo(deviceInfo.token).subscribe(new ActivityCallback(this, 1), new ErrorSubscriber(2));
        } else {
            String user = deviceInfo.name;
            String account = deviceInfo.userName;
            String machine = deviceInfo.licenseDueTimeStr;
            if (user == null) {
                user = "";
            }

            // An account that is null or starts with "_" is never used as the title when a user
            // name exists. In that case the user name is shown and the phone row is hidden.
            if (account == null || account.startsWith("_")) {
                if (user.isEmpty()) {
                    this.titleText.setText(account);
                    this.llUserPhoneNo.setVisibility(View.GONE);
                } else {
                    this.titleText.setText(user);
                    this.llUserPhoneNo.setVisibility(View.GONE);
                }
            } else {
                this.titleText.setText(account);
                // The second row appears only when the user name is non-empty and differs from the
                // title. This avoids showing the same text twice.
                if (user.isEmpty()) {
                    this.llUserPhoneNo.setVisibility(View.GONE);
                } else if (user.equals(account)) {
                    this.llUserPhoneNo.setVisibility(View.GONE);
                } else {
                    this.subtitleText.setText(user);
                    // 0 is View.VISIBLE.
                    this.llUserPhoneNo.setVisibility(0);
                }
            }

            this.detailText.setText(machine);
        }
    }

    public final CourseLayout buildStraightRace(double targetDistance, String title) {
        CalcResult result = new CalcResult(title, null);
        resultItems.add(result);
        // Only lanes 4 through laneCount are laid out here. In the bend branch, sample points are
        // read from index i - 4, and describeSegments gets 4 as its start so it reads the list
        // from index 0.
        int priImaxType = 4;
        int tanType = laneCount;
        double dis = targetDistance - startOffset;
        double period = trackPeriod(getAngleDegrees(priImaxType));
        double curveLength = getLength(priImaxType);
        RaceTrackPath construct = new RaceTrackPath(
                period,
                trackRadius,
                curveLength,
                laneSpacing,
                tanType,
                runningLineOffset(priImaxType),
                bendTolerance, 0, laneCount - priImaxType);

        // The distance is passed negated, so the path is traced backwards from the finish by
        // targetDistance minus startOffset.
        construct.buildPath(-dis, false);

        CourseLayout layout = new CourseLayout(title, "", targetDistance, RaceType.NON_TRACK_RACE);
        layout.splits.addAll(construct.segments);
        layout.marks.addAll(construct.segmentLengths);

        ArrayList arrayList = layout.distances;

        for (int i = priImaxType; i <= laneCount; i++) {
            // When the path stays on the straight, each lane gets a type 4 entry instead of a
            // looked-up track position. It is later printed as a distance past line D into the
            // extension zone.
            if (construct.straightMode) {
                Point2D point = (Point2D) construct.samplePoints.get(i - priImaxType);
                double offset = -trackRadius / 2.0 - point.getYCoord();
                TrackPosition trackPosition = new TrackPosition();
                trackPosition.radius = laneSpacing * i + curveParamA;
                trackPosition.angle = dis;
                trackPosition.type = 4;
                trackPosition.offset = -offset;
                arrayList.add(trackPosition);
            } else {
                double length = getLength(i);
                Point2D point = (Point2D) construct.samplePoints.get(i - priImaxType);
                // Moves the sample point so the bend origin sits at (0, 0), then turns it a
                // quarter turn clockwise. This puts it into the frame that findTrackPosition
                // reads.
                point.translate(-curveParamA, (-trackRadius) / 2.0);
                Point2D p = point.rotatedCopy(-Math.PI / 2, new Point2D(0.0, 0.0));
                arrayList.add(findTrackPosition(length, p));
            }
        }

        appendSectionDescriptions(arrayList, result, priImaxType);
        return layout;
    }

    public final void updateTabColors() {
        // -16777216 is 0xFF000000, opaque black. Every tab is reset to black with its plain icon
        // before one is highlighted.
        this.paramTabText.setTextColor(-16777216);
        this.dataTabText.setTextColor(-16777216);
        this.graphTabText.setTextColor(-16777216);
        this.moreTabText.setTextColor(-16777216);
        this.meTabText.setTextColor(-16777216);
        this.paramTabIcon.setImageResource(R.drawable.param);
        this.dataTabIcon.setImageResource(R.drawable.data);
        this.graphTabIcon.setImageResource(R.drawable.graph);
        this.moreTabIcon.setImageResource(R.drawable.more);
        this.meTabIcon.setImageResource(R.drawable.me);
        TextView selectedTab = null;
        switch (this.viewPager.getCurrentItem()) {
            case 0:
                selectedTab = this.paramTabText;
                this.paramTabIcon.setImageResource(R.drawable.param_sel);
                break;
            case 1:
                selectedTab = this.dataTabText;
                this.dataTabIcon.setImageResource(R.drawable.data_sel);
                break;
            case 2:
                selectedTab = this.graphTabText;
                this.graphTabIcon.setImageResource(R.drawable.graph_sel);
                break;
            case 3:
                selectedTab = this.moreTabText;
                this.moreTabIcon.setImageResource(R.drawable.more_sel);
                break;
            case 4:
                selectedTab = this.meTabText;
                this.meTabIcon.setImageResource(R.drawable.me_sel);
                break;
        }

        // A page index outside 0 to 4 leaves every tab unhighlighted.
        if (selectedTab != null) {
            selectedTab.setTextColor(Color.parseColor("#008800"));
        }

    }

    public final CourseLayout buildStaggeredRace(double targetDistance, String title) {
        CalcResult result = new CalcResult(title, null);
        resultItems.add(result);
        int endLaneIdx = laneCount;
        int t = 4;
        double maxDistance = targetDistance - startOffset;

        double diffLength = getLength(t) - getLength(0);
        // These locals shadow the fields of the same name, so the lane-4 shift applies only to
        // this geometry and the fields keep their values. For example, if getLength(4) -
        // getLength(0) is 8, curveParamA and bendAngle each grow by 8 and baseLength becomes
        // curveOffset + 16.
        double curveParamA = this.curveParamA + diffLength;
        double bendPeriod = trackGeometry.runningLineLength(getAngleDegrees(t));
        double bendAngle = this.bendAngle + diffLength;
        double baseLength = 2 * diffLength + curveOffset;

        TrackGeometry geometry = new TrackGeometry(
                bendPeriod,
                trackRadius,
                curveParamA,
                bendAngle,
                baseLength,
                laneSpacing,
                endLaneIdx,
                runningLineOffset(t),
                bendTolerance, 0, laneCount - t);

        geometry.build(-maxDistance, false);

        CourseLayout layout = new CourseLayout(title, "", targetDistance, RaceType.NON_TRACK_RACE);
        layout.splits.addAll(geometry.segments);
        layout.marks.addAll(geometry.segmentLengths);

        ArrayList arrayList = layout.distances;

        for (int i = t; i <= laneCount; i++) {
            if (geometry.straightMode) {
                Point2D point = (Point2D) geometry.samplePoints.get(i - t);
                double offset = -trackRadius / 2.0 - point.getYCoord();
                TrackPosition trackPosition = new TrackPosition();
                trackPosition.radius = laneSpacing * i + curveOffset / 2.0;
                trackPosition.angle = maxDistance;
                trackPosition.type = 4;
                trackPosition.offset = -offset;
                arrayList.add(trackPosition);
            } else {
                double length = getLength(i);
                Point2D p = (Point2D) geometry.samplePoints.get(i - t);
                // The position is resolved against the activity's trackGeometry, not the local
                // geometry built above.
                arrayList.add(trackGeometry.trackPositionAt(length, p));
            }
        }

        describeSegments(arrayList, result, t);
        return layout;
    }

    public final void toggleAdvancedSettings(boolean scrollToPanel) {
        // This only applies the current value of advancedVisible and never flips it. The caller
        // must change the flag before calling.
        if (advancedVisible) {
            advancedPanel.setVisibility(View.VISIBLE);
            advancedRowOne.setVisibility(View.VISIBLE);
            advancedRowTwo.setVisibility(View.VISIBLE);
            advancedRowThree.setVisibility(View.VISIBLE);
            advancedRowFour.setVisibility(View.VISIBLE);
            advancedToggleText.setText("隐藏高级参数设置");
            if (scrollToPanel) {
                // The scroll is posted rather than run directly, so it runs after this visibility
                // change has been handled.
                scrollView.post(new f_2(this, 16));
            }
        } else {
            advancedPanel.setVisibility(View.GONE);
            advancedRowOne.setVisibility(View.GONE);
            advancedRowTwo.setVisibility(View.GONE);
            advancedRowThree.setVisibility(View.GONE);
            advancedRowFour.setVisibility(View.GONE);
            advancedToggleText.setText("显示高级参数设置");
        }
    }

    public final CourseLayout buildStraightRaceInto(double targetDistance, String title, String subtitle, CalcResult parentNode) {
        CalcResult result;
        // With a parent, the result is nested under it and not added to resultItems. Without a
        // parent, it becomes a new top-level entry.
        if (parentNode != null) {
            result = parentNode.addChild(title);
        } else {
            result = new CalcResult(title, null);
            this.resultItems.add(result);
        }
        int startSegmentIndex = 0;
        double dis = targetDistance - startOffset;

        RaceTrackPath construct = new RaceTrackPath(
                bestCost, trackRadius, curveParamA, laneSpacing, baseRatio, bendTolerance, laneCount);

        // Unlike buildStraightRace, this builds with the second argument true and covers every
        // lane from 0.
        construct.buildPath(-dis, true);

        CourseLayout layout = new CourseLayout(title, subtitle, targetDistance, RaceType.NON_TRACK_RACE);
        layout.splits.addAll(construct.segments);
        layout.marks.addAll(construct.segmentLengths);

        ArrayList arrayList = layout.distances;

        for (int i = startSegmentIndex; i <= laneCount; i++) {
            if (construct.straightMode) {
                Point2D point = (Point2D) construct.samplePoints.get(i);
                double offset = -trackRadius / 2.0 - point.getYCoord();
                TrackPosition trackPosition = new TrackPosition();
                trackPosition.radius = laneSpacing * i + curveParamA;
                trackPosition.angle = dis;
                trackPosition.type = 4;
                trackPosition.offset = -offset;
                arrayList.add(trackPosition);
            } else {
                double length = getLength(i);
                Point2D point = (Point2D) construct.samplePoints.get(i);
                point.translate(-curveParamA, (-trackRadius) / 2.0);
                Point2D rP = point.rotatedCopy(-Math.PI / 2, new Point2D(0.0, 0.0));
                arrayList.add(findTrackPosition(length, rP));
            }
        }

        appendSectionDescriptions(arrayList, result, startSegmentIndex);
        return layout;
    }

    public final void updateSteeplechaseFields() {
        // When checkedRadio is selected, both the lane row and the pool row are hidden and no pool
        // options apply.
        if (checkedRadio.isChecked()) {
            laneRow.setVisibility(View.GONE);
            poolRow.setVisibility(View.GONE);
        } else {
            laneRow.setVisibility(View.VISIBLE);
            if (poolLocation2Radio.isChecked() || poolLocation3Radio.isChecked()) {
                poolRow.setVisibility(View.VISIBLE);
                // All eight pool sub-rows are hidden first and then only the set for the chosen
                // option is shown again. Switching options therefore never leaves rows from the
                // previous choice visible.
                rootView.findViewById(R.id.llSteeplechaseLaneType).setVisibility(View.GONE);
                rootView.findViewById(R.id.llSteeplechaseSmallRadius).setVisibility(View.GONE);
                rootView.findViewById(R.id.llSteeplechaseCenterPtOffset).setVisibility(View.GONE);
                rootView.findViewById(R.id.llSteeplechaseBigRadius).setVisibility(View.GONE);
                rootView.findViewById(R.id.llPoolVertDistance).setVisibility(View.GONE);
                rootView.findViewById(R.id.llPoolHorzDistance).setVisibility(View.GONE);
                rootView.findViewById(R.id.llPoolShape).setVisibility(View.GONE);
                rootView.findViewById(R.id.llUseStandardPoolParams).setVisibility(View.GONE);

                // For location 2 with neither barrier type checked, only the lane type row stays
                // visible.
                if (poolLocation2Radio.isChecked()) {
                    rootView.findViewById(R.id.llSteeplechaseLaneType).setVisibility(View.VISIBLE);
                    if (barrierStraightRadio.isChecked()) {
                        rootView.findViewById(R.id.llPoolVertDistance).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llPoolHorzDistance).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llSteeplechaseSmallRadius).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llUseStandardPoolParams).setVisibility(View.VISIBLE);
                    } else if (barrierArcRadio.isChecked()) {
                        rootView.findViewById(R.id.llSteeplechaseCenterPtOffset).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llSteeplechaseBigRadius).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llPoolHorzDistance).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llPoolShape).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.llUseStandardPoolParams).setVisibility(View.VISIBLE);
                    }
                } else {
                    rootView.findViewById(R.id.llSteeplechaseCenterPtOffset).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.llPoolHorzDistance).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.llPoolShape).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.llUseStandardPoolParams).setVisibility(View.VISIBLE);
                }
            } else {
                poolRow.setVisibility(View.GONE);
            }
        }
    }

    public final CourseLayout buildStaggeredRaceInto(double targetDistance, String title, String subtitle) {
        CalcResult result = new CalcResult(title, null);
        resultItems.add(result);
        int lastSegmentIndex = 0;
        double dis = targetDistance - startOffset;

        // Uses the field values unchanged, with no lane-4 shift, and lays out every lane from 0.
        TrackGeometry geometry = new TrackGeometry(
                bestCost, trackRadius, curveParamA, bendAngle, curveOffset,
                laneSpacing, laneCount, baseRatio, bendTolerance, lastSegmentIndex, laneCount);

        geometry.build(-dis, true);

        CourseLayout layout = new CourseLayout(title, subtitle, targetDistance, RaceType.NON_TRACK_RACE);
        layout.splits.addAll(geometry.segments);
        layout.marks.addAll(geometry.segmentLengths);

        ArrayList arrayList = layout.distances;

        for (int i = lastSegmentIndex; i <= laneCount; i++) {
            if (geometry.straightMode) {
                Point2D point = (Point2D) geometry.samplePoints.get(i);
                double offset = -trackRadius / 2.0 - point.getYCoord();
                TrackPosition trackPosition = new TrackPosition();
                trackPosition.radius = laneSpacing * i + curveOffset / 2.0;
                trackPosition.angle = dis;
                trackPosition.type = 4;
                trackPosition.offset = -offset;
                arrayList.add(trackPosition);
            } else {
                double length = getLength(i);
                Point2D point = (Point2D) geometry.samplePoints.get(i);
                arrayList.add(trackGeometry.trackPositionAt(length, point));
            }
        }

        describeSegments(arrayList, result, lastSegmentIndex);
        return layout;
    }

    public final void updateExtraInputVisibility() {
        // GONE rather than INVISIBLE, so the hidden field takes no space in the layout.
        customRoadSideEdit.setVisibility(extraInputRadio.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * 项目: 异程接力100/200/300/400米
     */
    public final CourseLayout buildCourse(final CalcResult parent) {
        CalcResult mainNode = parent.addChild("异程接力100/200/300/400米 起跑点");

        double startR = 1000;
        double targetDist = 1000.0 - startOffset;

        CourseLayout layout = new CourseLayout("异程接力100/200/300/400米",
                "异程接力100/200/300/400米", startR, RaceType.PARTIAL_TRACK_RACE);
        ArrayList<TrackPosition> laneItems = new ArrayList<>();

        double remainder = targetDist;

        // 计算起点位置
        while (remainder >= bestCost) remainder -= bestCost;
        TrackPosition startPos, zeroPos;
        // A start just past trackRadius, within bendTolerance, is placed directly as a type 4
        // point with a negative offset: trackRadius 80 and remainder 83 give offset -3.
        if (remainder > trackRadius && MathUtils.isLessOrEqual(remainder, trackRadius + bendTolerance)) {
            zeroPos = new TrackPosition();
            zeroPos.radius = getAngleDegrees(0);
            zeroPos.angle = remainder;
            zeroPos.type = 4;
            zeroPos.offset = trackRadius - remainder;
            startPos = zeroPos.clone();
            startPos.radius = curveParamA;
        } else {
            zeroPos = locateOnTrack(getAngleDegrees(0), -remainder);
            startPos = advancePosition(zeroPos, curveParamA);
        }

        // 确定首圈弯道
        if (startPos.type == 0 || startPos.type == 3) {
            layout.state = BendEnd.SECOND_BEND_END;
        } else {
            layout.state = BendEnd.FIRST_BEND_END;
        }

        // 射程基准 (调整到弯道结束)
        double curRange = 0.0;
        if (layout.state == BendEnd.FIRST_BEND_END) {
            curRange = remainder + bendLength(0);
        } else {
            curRange = remainder - trackRadius;
        }
        // Only one subtraction or addition of bestCost is made, so curRange must already lie
        // within one bestCost of the range 0 to bestCost.
        if(curRange > bestCost) {
            curRange -= bestCost;
        }
        if(curRange < 0) {
            curRange += bestCost;
        }
        // This runs after the wrap above, so the added half of bestCost can push curRange above
        // bestCost.
        if (startPos.type == 4) {
            // 射程调整到另一个弯道结束
            if(layout.state == BendEnd.FIRST_BEND_END) {
                layout.state = BendEnd.SECOND_BEND_END;
            } else {
                layout.state = BendEnd.FIRST_BEND_END;
            }
            curRange += bestCost / 2;
        }

        // Index 0 of distances and laneItems is lane 0; the loop below appends lanes 1 to
        // laneCount-1 in order, so both lists stay indexed by lane.
        layout.distances.add(startPos);
        laneItems.add(zeroPos);

        // 起点在直道
        boolean isStartStr = (startPos.type == 4);

        // 其他跑道到达弯道结束的距离 ------------------------------------------------
        for (int k = 1; k < laneCount; k++) {
            double targetPos;
            if (layout.state == BendEnd.FIRST_BEND_END) {
                // bendPositions must hold at least laneCount entries.
                targetPos = curRange - bendPositions.get(k) - bendLength(k);
            } else {
                targetPos = curRange - bendPositions.get(k) + trackRadius;
            }
            double missTarget = targetPos - 0.0;

            TrackPosition lp;
            // The direct straight placement is used only when lane 0 also started on the straight.
            if (isStartStr && missTarget > trackRadius
                    && MathUtils.isLessOrEqual(missTarget, trackRadius + bendTolerance)) {
                TrackPosition tz = new TrackPosition();
                // Radius grows by laneSpacing per lane from curveParamA, matching lane 0 at k = 0:
                // 36.5 + 3 × 1.22 = 40.16 for k = 3.
                tz.radius = curveParamA + k * laneSpacing;
                tz.angle = missTarget;
                tz.type = 4;
                tz.offset = trackRadius - missTarget;
                layout.distances.add(tz);

                TrackPosition sl = tz.clone();
                sl.radius = getAngleDegrees(k);
                laneItems.add(sl);
            } else {
                lp = locateOnTrack(getAngleDegrees(k), -missTarget);
                layout.distances.add(advancePosition(lp, getLength(k)));
                laneItems.add(lp);
            }
        }

        // --- 场地可能不适合验证 ---
        TrackPosition lastPos = (TrackPosition) layout.distances.get(laneCount - 1);
        if (startPos.type != lastPos.type) {
            boolean isStrRan = startPos.type == 4 &&
                    (lastPos.type == 3 || lastPos.type == 0);
            boolean isRanBend = !isStrRan && startPos.type % 2 == 1 &&
                    (startPos.type + 1) % 4 == lastPos.type;
            if (!isStrRan && !isRanBend ) {
                parent.title += " - 场地可能不适合此项目，暂不计算";
                parent.children.clear();
                parent.color = Color.rgb(0.5f, 0.0f, 0.0f);
                return null;
            }
        }

        double designLen = (double)bendPositions.get(laneCount - 1);

        // 各接力区的场地设定 ------------------------------------------------
        for (int part = 1; part < 4; part++) {
            double rawLen;
            String ps;
            switch (part) {
                case 1:
                    // rawLen is the running distance at each handover: 100, 100+200, 100+200+300.
                    rawLen = 100;
                    ps = "一";
                    break;
                case 2:
                    rawLen = 300;
                    ps = "二";
                    break;
                case 3:
                    rawLen = 600;
                    ps = "三";
                    break;
                default:
                    rawLen = 0;
                    ps = String.valueOf(part);
            }
            String bdName = "第" + ps + "接力区";
            String bdId = androidx.activity.e_2.j("异程接力100/200/300/400米", bdName);
            ArrayList<RacePart> laneFence = new ArrayList<>();
            ArrayList<TrackPosition> laneZone = new ArrayList<>();

            // The back edge sits 20 m before the handover (10 m for the third zone) and the front
            // edge 10 m after; for zone two that is 280 and 310.
            double tolerance = (part == 3) ? 10.0 : 20.0;
            double startTarget = rawLen - tolerance;
            // Both edges must lie before curRange, or both at least half of trackRadius past it.
            boolean isStrDirectSup = startTarget <= curRange;
            boolean isStrBendSup = startTarget >= curRange
                    + trackRadius / 2.0;

            double entTarget = rawLen + 10.0;
            isStrDirectSup = isStrDirectSup && entTarget <= curRange;
            isStrBendSup = isStrBendSup && entTarget >= curRange
                    + trackRadius / 2.0;
            // The first zone is accepted only in the first of these two cases.
            if(part == 1 && !isStrDirectSup) {
                parent.title += " - 场地可能不适合此项目，暂不计算";
                parent.children.clear();
                parent.color = Color.rgb(0.5f, 0.0f, 0.0f);
                return null;
            }
            if(!isStrDirectSup && !isStrBendSup) {
                parent.title += " - 场地可能不适合此项目，暂不计算";
                parent.children.clear();
                parent.color = Color.rgb(0.5f, 0.0f, 0.0f);
                return null;
            }

            // 接力区后沿
            RacePart area = new RacePart(("异程接力100/200/300/400米"
                    + " 第" + ps + "接力区" + " 后沿"), ("异程接力100/200/300/400米" + bdName + "后沿"));

            // In the first case every lane gets an edge point; in the second only lane 0 does.
            if (isStrDirectSup) {
                for (int k = 0; k < laneCount; k++) {
                    // Each edge is measured from that lane's zero point, then shifted by the
                    // lane's getLength value, as the starts were.
                    area.items.add(advancePosition(advanceByLength(laneItems.get(k), startTarget), getLength(k)));
                }
            } else if (isStrBendSup) {
                area.items.add(advancePosition(advanceByLength(laneItems.get(0), startTarget), getLength(0)));
            }

            laneFence.add(area);
            assignLanesAndDescribe(area.items,
                    parent.addChild("异程接力100/200/300/400米 " + bdName + " 后沿"));

            // 接力区前沿
            RacePart sArea = new RacePart(("异程接力100/200/300/400米"
                    + " 第" + ps + "接力区" + " 前沿"), ("异程接力100/200/300/400米" + bdName + "前沿"));

            if (isStrDirectSup) {
                for (int k = 0; k < laneCount; k++) {
                    sArea.items.add(advancePosition(advanceByLength(laneItems.get(k), entTarget), getLength(k)));
                }
            } else if (isStrBendSup) {
                sArea.items.add(advancePosition(advanceByLength(laneItems.get(0), entTarget), getLength(0)));
            }

            laneFence.add(sArea);
            assignLanesAndDescribe(sArea.items,
                    parent.addChild("异程接力100/200/300/400米 " + bdName + " 前沿"));

            RacePart zone = new RacePart(bdName, bdId);
            // The zone holds clones, so later changes to the edge areas do not reach it.
            for (RacePart item : laneFence) {
                zone.children.add(item.clone());
            }
            for (TrackPosition item : laneZone) {
                TrackPosition cp = item.clone();
                zone.items.add(cp);
            }
            layout.zones.add(zone);
        }

        // 总计 ------------------------------------------------
        assignLanesAndDescribe(layout.distances, mainNode);

        return layout;
    }

    public final void updateModeViews() {
        // The selected button is shown highlighted at 18 dip and the other plain at 15 dip; the
        // multi-radius panel shows only while checkedRadio is checked.
        if (checkedRadio.isChecked()) {
            checkedRadio.setBackgroundResource(R.drawable.rounded_corners_sel);
            checkedRadio.setTextColor(Color.WHITE);
            checkedRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            standardTrackRadio.setBackgroundResource(R.drawable.rounded_corners);
            standardTrackRadio.setTextColor(Color.BLACK);
            standardTrackRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            infoText.setText("中间半径(米)");
            infoView.setText("两侧半径(米)");
            straightLengthLabel.setText("直段长度(米)");

            sideRadiusRow.setVisibility(View.VISIBLE);
            tableRow.setVisibility(View.VISIBLE);
            calcHelper.singleRadiusPanel.setVisibility(View.GONE);
            calcHelper.multiRadiusPanel.setVisibility(View.VISIBLE);
        } else {
            standardTrackRadio.setBackgroundResource(R.drawable.rounded_corners_sel);
            standardTrackRadio.setTextColor(Color.WHITE);
            standardTrackRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            checkedRadio.setBackgroundResource(R.drawable.rounded_corners);
            checkedRadio.setTextColor(Color.BLACK);
            checkedRadio.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

            infoText.setText("半径(米)");
            straightLengthLabel.setText("直段长度(圆心距)(米)");

            sideRadiusRow.setVisibility(View.GONE);
            tableRow.setVisibility(View.GONE);
            calcHelper.multiRadiusPanel.setVisibility(View.GONE);
            calcHelper.singleRadiusPanel.setVisibility(View.VISIBLE);
        }
        // Runs after the panel switch so the dependent fields follow the new mode.
        updateSteeplechaseFields();
    }
}
