/*
 * Draws a ring-shaped pie chart with a labelled line pointing out from each slice, plus a caption
 * and the total count in the centre. Callers pass a list of PieChartData through setData, and each
 * onDraw rebuilds everything from that list. The slice angles and totalCount are worked out again
 * on every draw, not stored when the data is set. The circle bounds, radius, inner radius and text
 * metrics are fields shared by init, the setters and the drawing helpers. The ring shape comes
 * from drawing a white disc over the filled slices after they are painted.
 */
package com.privimex.sweetsdaily.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.privimex.sweetsdaily.R;

import java.util.ArrayList;
import java.util.List;

public class CircularPieChartView extends View {


    /**
     * 饼状图圆形的半径
     */
    private float pieChartCircleRadius = 100f;

    /**
     * inner circle radius
     *
     */
    private float innerRadius = 80f;

    /**
     * 标示线超出饼图半径的长度
     *
     */
    private float markerLineLength = 50f;

    /**
     * 最外层矩形
     *
     */
    private RectF pieChartCircleRectF = new RectF();

    /**
     * 画圆
     *
     */
    private Paint mCirclePaint;

    /**
     * 画扇形对应文字
     *
     */
    private TextPaint mTextPaint;

    /**
     * 画饼中央内容文字
     *
     */
    private Paint textPaint;


    /**
     * Slices are drawn in list order, clockwise from the 3 o'clock direction; setData replaces the
     * contents and never swaps the list object.
     */
    private List<PieChartData> pieceDataHolders = new ArrayList<>();
    /**
     * 饼状图中心圆盘中央显示的文字
     *
     */
    String mTextPre = "总人数";


    /**
     * Rebuilt from the slice counts at the start of every drawAllSectors call and shown as the
     * centre number.
     */
    int totalCount = 0; // 所有扇形所代表的人数的总和

    /**
     * Ascent-to-descent height of mTextPaint, used to centre each slice label vertically on its
     * marker line.
     */
    private float mTextHeight;
    private float mTextWidth;
    /**
     * Bottom font metric of mTextPaint, subtracted when placing a slice label's baseline.
     */
    private float textBottom;

    /**
     * 扇形对应文字的大小
     */
    private float mTextSize = 12;


    public CircularPieChartView(Context context) {
        super(context);
        init(null, 0);
    }

    public CircularPieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircularPieChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {

        // defStyle is passed as the default style attribute, so the attributes can also come from
        // a theme style.
        TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.PieChartView, defStyle, 0);

        pieChartCircleRadius = a.getDimension(R.styleable.PieChartView_pieChartCircleRadius, pieChartCircleRadius);
        // The attribute is read in px and divided by density, then scaled back as sp in
        // invalidateTextPaintAndMeasurements. For example, 24px at density 2 is stored as 12 and
        // drawn at 24px when the font scale is 1. The default of 12 is scaled to px first, so it
        // stays 12.
        float density = getResources().getDisplayMetrics().density;
        mTextSize = a.getDimension(R.styleable.PieChartView_canvasCircleTextSize, mTextSize * density) / density;

        // Computed here from the attribute radius, and again when the radius is set. For example,
        // 140 gives an inner radius of 100.
        innerRadius = pieChartCircleRadius*5/7;

        // Set up a default TextPaint object
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);

        // Both attribute values have been read by this point, so the TypedArray can go back to the
        // pool.
        a.recycle();

        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStrokeWidth(innerRadius);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(30f);
        textPaint.setColor(Color.BLACK);

        // Turns mTextSize into a pixel size on mTextPaint and stores the metrics used by the
        // marker labels.
        invalidateTextPaintAndMeasurements();
    }


    private void invalidateTextPaintAndMeasurements() {
        // mTextSize is treated as sp, so the user's font scale is applied on top of screen
        // density.
        mTextPaint.setTextSize(TypedValue.applyDimension ( TypedValue.COMPLEX_UNIT_SP, mTextSize,
                getContext().getResources().getDisplayMetrics ( ) ) );

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        mTextHeight = fm.descent - fm.ascent;
        textBottom = fm.bottom;
    }

    /**
     * The int is widened to float before the 5/7 step, so the inner radius keeps its fraction, for
     * example 100 gives 71.43.
     */
    public void setPieChartCircleRadius(int pieChartCircleRadius) {
        this.pieChartCircleRadius = pieChartCircleRadius;
        // The white disc keeps its 5/7 share of the new radius.
        innerRadius = this.pieChartCircleRadius*5/7;
        invalidate();
    }

    public void setMarkerLineLength(int markerLineLength){
        this.markerLineLength = markerLineLength;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw whole divide parts

        // 以View 中心点为圆弧中心

        initPieChartCircleRectF();

        drawAllSectors(canvas);

        // With no data, or only zero counts, no slice is drawn, so a grey full disc shows the
        // empty chart before the white centre covers its middle.
        if(totalCount == 0){
            mCirclePaint.setColor(Color.parseColor("#B1B1B1"));
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, pieChartCircleRadius, mCirclePaint);
        }

        // Must come after the slices: the white disc covers their inner part and turns the pie
        // into a ring.
        mCirclePaint.setColor(Color.WHITE);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, mCirclePaint);

        textPaint.setTextAlign (Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor ( "#232323" ));
        // The caption's baseline sits on the view centre, and the count is drawn one
        // caption-height lower.
        canvas.drawText(mTextPre, getWidth() / 2, getHeight() / 2, textPaint);
        canvas.drawText(String.valueOf(totalCount), getWidth() / 2, getHeight() / 2+getTextHeight(textPaint, mTextPre), textPaint);
    }




    /**
     * 计算适合内圆的文字大小
     * @param text
     */
    private void calculateTextPaint(String text){
        if(!TextUtils.isEmpty(text)){
            int textSize = 50;
            measureText(text, textSize);
        }
    }

    /**
     * Steps the size down by 1 until the text's ink width and 2.5 times its height both fit inside
     * 5/7 of the inner radius. For example, with an inner radius of 70 the limit is 50.
     */
    private void measureText(String text, int textSize){
        mTextPaint.setTextSize(textSize);
        float textWidth = getTextWidth(mTextPaint, text);
        float textHeight = getTextHeight(mTextPaint, text);
        if(textWidth > (innerRadius*5/7)){
            int newTextSize = textSize-1;
            measureText(text, newTextSize);
            return;
        }
        if(textHeight*2.5 > (innerRadius*5/7)){
            int newTextSize = textSize-1;
            measureText(text, newTextSize);
        }
    }

    /**
     * Returns the width of the drawn glyph pixels, not the advance width from measureText.
     */
    private float getTextWidth(Paint paint, String text){
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    private float getTextHeight(Paint paint, String text){
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    private void drawAllSectors(Canvas canvas) {

        // Both sums must be reset, because this runs on every draw and would otherwise keep adding
        // the same counts.
        totalCount = 0;
        float drawnCount = 0f; // 已画扇形的数值累计
        float totalrate = 0f;// 所有扇形数值的总和
        float sweepAngle = 0f; // 当前扇形的角度
        float startAngle = 0f; // 扇形开始角度

        for (PieChartData data : pieceDataHolders) {
            totalrate += data.count;
            totalCount += data.count;
        }

        for (PieChartData data : pieceDataHolders) {
            // Angles are shares of 360 degrees. For example, counts 1 and 3 give slice one 0–90
            // degrees with its middle at 45, and slice two 90–360 with its middle at 225.
            startAngle = drawnCount/totalrate*360;
            drawnCount += data.count;
            sweepAngle = data.count/totalrate*360;

            drawSector(canvas, data.color, startAngle, sweepAngle);

            // 扇形中线的角度, 标示线由此方向引出
            float sectorMidAngle = startAngle + sweepAngle / 2;

            // The label and the count are joined with no separator, so "A" with 5 becomes "A5".
            String text = data.label + data.count;

            drawMarkerLineAndText(canvas, data.color, sectorMidAngle, text);
        }
    }

    /**
     * Builds the square around the pie circle, centred in the view; drawAllSectors needs it, so it
     * runs before the slices in onDraw.
     */
    private void initPieChartCircleRectF() {
        pieChartCircleRectF.left = getWidth() / 2 - pieChartCircleRadius;
        pieChartCircleRectF.top = getHeight() / 2 - pieChartCircleRadius;
        pieChartCircleRectF.right = pieChartCircleRectF.left + pieChartCircleRadius * 2;
        pieChartCircleRectF.bottom = pieChartCircleRectF.top + pieChartCircleRadius * 2;
    }

    /**
     * Gets the marker text size.
     *
     * @return The marker text size.
     */
    public float getTextSize() {
        return mTextSize;
    }

    /**
     * Sets the marker text size. Note that the parameter is
     * interpreted as "Scale-independent Pixels".
     *
     * @param value The marker text size.
     */
    public void setTextSize(float value) {
        mTextSize = value;
        invalidateTextPaintAndMeasurements();
    }

    /**
     * A null list keeps the current slices but still asks for a redraw.
     */
    public void setData(List<PieChartData> data){
        if(data != null){
            pieceDataHolders.clear();
            pieceDataHolders.addAll(data);
        }
        invalidate();
    }


    /**
     * The color string goes through Color.parseColor, which throws IllegalArgumentException for
     * text it can't parse.
     */
    protected void drawSector(Canvas canvas, String color, float startAngle, float sweepAngle){

        Paint markerPaint = new Paint();
        markerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setColor(Color.parseColor(color));

        canvas.drawArc(pieChartCircleRectF, startAngle, sweepAngle, true, markerPaint);

    }

    /**
     * midAngle is the sector's mid-angle. The line runs from the centre to radius +
     * markerLineLength, then 50px horizontally outward.
     */
    protected void drawMarkerLineAndText(Canvas canvas, String color, float midAngle, String text){
        Paint markerPaint = new Paint();
        markerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(4.0f);
        markerPaint.setColor(Color.parseColor(color));

        mTextPaint.setStrokeWidth(7);

        // 画标示数字扇形中点到饼状图中点之间的连线
        Path path = new Path();
        path.close();
        path.moveTo(getWidth() / 2, getHeight() / 2);
        // On a Canvas the y axis points down, so cos and sin of the drawArc angle give the point
        // in the slice's middle direction. Here that point lies markerLineLength beyond the edge.
        float x1 = (float) (getWidth()/2 + (markerLineLength+pieChartCircleRadius) * Math.cos(Math.toRadians(midAngle)));
        float y1 = (float) (getHeight()/2 + (markerLineLength+pieChartCircleRadius) * Math.sin(Math.toRadians(midAngle)));
        path.lineTo(x1, y1);
        float x2;
        // Angles strictly between 90 and 270 point into the left half. For example, a middle angle
        // of 225 draws the horizontal stub and its text to the left.
        if (270 > midAngle && midAngle > 90) {
            // 说明标示数字在饼图的左半部分
            x2 = x1 - 50;
        } else {
            // 说明标示数字在饼图的右半部分
            x2 = x1 + 50;
        }
        path.lineTo(x2, y1);
        canvas.drawPath(path, markerPaint);
        mTextPaint.setColor(Color.parseColor(color));

        if (270 > midAngle && midAngle > 90) {
            // 说明标示数字在饼图的左半部分
            canvas.drawText(text, x2 - mTextPaint.measureText(text)-5 , y1 + mTextHeight / 2 - textBottom, mTextPaint);
        } else {
            // 说明标示数字在饼图的右半部分
            canvas.drawText(text, x2 + 5, y1 + mTextHeight / 2 - textBottom, mTextPaint);
        }
    }


    /**
     * A slice's count, a color string for Color.parseColor and a label. The outer class reads
     * these private fields directly, which Java allows for a nested class.
     */
    public static final class PieChartData {

        private int count;
        private String color;
        private String label;

        public PieChartData(int count, String color, String label) {
            this.count = count;
            this.color = color;
            this.label = label;
        }
    }

}
