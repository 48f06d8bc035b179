/*
 * Draws a temperature line chart with one polyline for day values and one for night values over
 * shared x positions. Each point is labelled with its value plus an optional suffix, and each
 * column gets a text label under it. The setters only store values. On every onDraw pass the view
 * takes the point count from the day list, recomputes x positions from the current width, maps
 * temperatures to y positions on a scale shared by both series, then draws the axes and both
 * series. A change made through a setter therefore shows up at the next draw.
 */
package com.alrevo.smarthome.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alrevo.smarthome.R;

import java.util.ArrayList;
import java.util.List;

public class WeatherChartView extends View {
	
	private float mTextSize;//字符大小
	private float mRadius;//点的半径  画实心点和虚框
	private float mSpace;//字符上下间距
	/**
	 * Gap between a point's circle and its value label; it is also part of the vertical margin
	 * reserved in computeYAxisValues.
	 */
	private float mTextSpace;//数据与中线点的距离
	private float mRadiusToday;
	
	private int mColorDay;//白天颜色
	private int mColorNight;//夜晚颜色
	
	private List<Float> mXAxislist = new ArrayList<Float>();//x坐标的数组
	private List<Float> mYAxisDaylist = new ArrayList<Float>();//y坐标的数组
	private List<Float> mYAxisNightlist = new ArrayList<Float>();//y坐标的数组
	
	/** 声明一个画线的*/
	private Paint mLinePaint;
	private Paint mXTextPaint;
	/** 声明一个画点的*/
	private Paint mPointPaint;
	private Paint mTextPaint;
	private Paint bgLinePaint;
	
	private float mDensity;//屏幕密度
	
	/**
	 * Number of points plotted. onDraw sets it from the day list size and leaves it unchanged when
	 * that list is empty.
	 */
	private int LENGTH = 0;//预报天数的实际值
	
	private List<Integer> mTempDaylist = new ArrayList<Integer>();//白天温度的值
	private List<Integer> mTempNightlist = new ArrayList<Integer>();//夜晚温度的值
	private List<String> mXStringslist = new ArrayList<String>();//X轴文字
	
	private int mwidth;
	private int mHeight;
	/**
	 * Baseline y of the x-axis labels, computed in computeYAxisValues as mHeight minus mSpace.
	 */
	private float mXTextSpace;
	
	/**
	 * Suffix appended to every value label through setValueEnd; empty by default.
	 */
	private String valueEndString = "";
	/** 
	 * 构造方法
	 * @param context
	 */
	public WeatherChartView(Context context) {
		super(context);
		init(context,null);
		initData();
	}
	/**
	 *  
	 * @param context
	 * @param attrs
	 */
	public WeatherChartView(Context context,AttributeSet attrs) {
		super(context,attrs);
		
		init(context,attrs);	
		initData();
		
		
	}
	
	private void init(Context context,AttributeSet attrs){
		//自定义属性    
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.WeatherChartView);    
        // Styleable indices 3, 0 and 1 supply the text size and the day and night colors. The text
        // size defaults to 14sp, converted to pixels with scaledDensity.
        mTextSize = mTypedArray.getDimensionPixelSize(3,(int)(14 * getResources().getDisplayMetrics().scaledDensity));
        mColorDay = mTypedArray.getColor(0, Color.rgb(193, 106, 106));
        mColorNight = mTypedArray.getColor(1, Color.rgb(53, 84, 136));
        mTypedArray.getColor(2, Color.WHITE);
        
        //释放
        mTypedArray.recycle();
        
        // Radii and spacings are given in dp and turned into pixels by multiplying by density; for
        // example mTextSpace is 20px at density 2.
        mDensity = getResources().getDisplayMetrics().density;
        mRadius = 3 * mDensity;
        mRadiusToday = 5 * mDensity;
        mSpace = 3 * mDensity;
        mTextSpace = 10 * mDensity;
		
		/** 取得画笔 */
		mLinePaint = new Paint();
		/** 去锯齿*/
		mLinePaint.setAntiAlias(true);
		/** 设置画笔宽度*/
		mLinePaint.setStrokeWidth(2 * mDensity);
		// 设置画笔风格:空心
		mLinePaint.setStyle(Paint.Style.STROKE);
		
		// Starts from the line paint's settings, then thins the stroke to 1dp and fixes it black
		// for the axes and ticks.
		bgLinePaint = new Paint(mLinePaint);
		bgLinePaint.setAntiAlias(true);
		bgLinePaint.setStrokeWidth(mDensity);
		bgLinePaint.setStyle(Paint.Style.STROKE);
		bgLinePaint.setColor(Color.BLACK);
		
		mPointPaint = new Paint();
		mPointPaint.setAntiAlias(true);
		
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		
		mXTextPaint = new Paint(mTextPaint);
		mXTextPaint.setColor(Color.BLACK);
	}
	
	private void initData() {
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The day list drives the point count. Night values are read at the same indices, so the
		// night list is expected to be at least as long.
		if(mTempDaylist.size() != 0){
			LENGTH = mTempDaylist.size();
		}
		
		// Order matters here: computeYAxisValues and the drawing steps after it read the mHeight
		// and x positions set in this call.
		setHeightAndXAxis();//设置高度和x坐标
		
		computeYAxisValues();//计算Y坐标
		
		drawBackGround(canvas);//绘制背景线
		if(mTempDaylist.size() != 0){
			drawChart(canvas,mColorDay,mTempDaylist,mYAxisDaylist,0);//绘制折线
		}
		
		if(mTempNightlist.size() != 0){
			drawChart(canvas,mColorNight,mTempNightlist,mYAxisNightlist,1);//绘制折线
		}
	}

	
	/**
	 * 绘制背景线
	 * @param canvas
	 */
	private void drawBackGround(Canvas canvas){
		if(mXAxislist.size() != 0){
			// The vertical axis sits at one thirtieth of the view height from the left edge
			// (integer division). The horizontal axis sits at mHeight - 2*mSpace - mTextSize, just
			// above the x labels.
			float startX = mHeight / 30;
			float startY = mHeight - mSpace * 2 - mTextSize;
			float stopX = mwidth;
			float stopY = mHeight - mSpace * 2 - mTextSize;
			canvas.drawLine(startX, startY, stopX, stopY, bgLinePaint);//横 
			
			startX = mHeight / 30;
			startY = 0;
			stopX = mHeight / 30;
			stopY = mHeight - mSpace * 2 - mTextSize;
			canvas.drawLine(startX, startY, stopX, stopY, bgLinePaint);//竖
		}
	}
	
	
	/**
	 * 计算Y坐标
	 */
	private void computeYAxisValues(){
		int minDay = 0,maxDay = 0,minNight = 0,maxNight = 0,max=0,min=0;
		if(mTempDaylist.size() != 0){
			minDay = mTempDaylist.get(0);
			maxDay = mTempDaylist.get(0);
			for(int value:mTempDaylist){
				if(value < minDay)
					minDay = value;
				if(value > maxDay)
					maxDay = value;
			}
		}
		
		if(mTempNightlist.size() != 0){
			minNight = mTempNightlist.get(0);
			maxNight = mTempNightlist.get(0);
			for(int value:mTempNightlist){
				if(value < minNight)
					minNight = value;
				if(value > maxNight)
					maxNight = value;
			}
		}
		
		// Day and night share one range so both series use the same scale. When a list is empty
		// its zero placeholders are ignored; for example day 18..25 with night 9..14 gives min 9
		// and max 25.
		min = (mTempNightlist.size() == 0 || (mTempDaylist.size() != 0 && minDay < minNight)) ? minDay : minNight;
		max = (mTempNightlist.size() == 0 || (mTempDaylist.size() != 0 && maxDay > maxNight)) ? maxDay : maxNight;
		int temp = max - min;//最高最低温度的差值
		// Margin kept free at the top and at the bottom for a label, its gap, the point radius and
		// the x labels. At density 1 with 14px text it is 3+14+10+3+14+3 = 47px, so a 300px view
		// leaves a plot HEIGHT of 206.
		float interval = mSpace + mTextSize + mTextSpace + mRadius + mTextSize + mSpace;
		float top = interval;
		float HEIGHT = mHeight - interval * 2;
		
		mXTextSpace = mHeight - mSpace;
		mYAxisDaylist.clear();
		mYAxisNightlist.clear();
		// When all values are equal, temp is 0 and would be a divisor, so every point is centered
		// vertically instead.
		if(temp == 0){
			for(int i = 0; i < LENGTH; i++){
				mYAxisDaylist.add(i, top + HEIGHT / 2);
				mYAxisNightlist.add(i, top + HEIGHT / 2);
			}
		}else{
			for(int i = 0; i < LENGTH; i++){
				if(mTempDaylist.size() != 0){
					// Linear map with y growing downward: the minimum lands at mHeight - interval
					// and the maximum at interval. With the numbers above, min 10, max 20 and
					// value 15 give 300 - 5*20.6 - 47 = 150.
					mYAxisDaylist.add(i, mHeight - (mTempDaylist.get(i) - min) * (HEIGHT / temp) - interval);//坐标是从上到下
				}

				if(mTempNightlist.size() != 0){
					mYAxisNightlist.add(i, mHeight - (mTempNightlist.get(i) - min) * (HEIGHT / temp) - interval);//坐标是从上到下
				}
			}
		}
	}

	/**
	 * 折线
	 * @param canvas
	 * @param color
	 * @param tempList
	 * @param yAxisList
	 * @param type
	 */
	private void drawChart(Canvas canvas,int color,List<Integer> tempList,List<Float> yAxisList,int type){
		mLinePaint.setColor(color);//线颜色
		mPointPaint.setColor(color);//点颜色
		float X,Y;
		float startX, startY, stopX, stopY;
		// For each point this draws a segment to its right neighbour (except for the last point),
		// its dot, its value label, a short tick under it and its x label when one exists at that
		// index.
		for(int i=0;i<LENGTH;i++){			
			if(i < LENGTH - 1){
				mLinePaint.setAlpha(255);
				mLinePaint.setPathEffect(null);
				//绘制线，根据坐标点画线
				canvas.drawLine(mXAxislist.get(i), yAxisList.get(i), mXAxislist.get(i+1), yAxisList.get(i+1), mLinePaint);
			}
			
			mPointPaint.setAlpha(255);
			//绘制实心点
			X = mXAxislist.get(i);
			Y = yAxisList.get(i);
			canvas.drawCircle(X, Y, mRadius, mPointPaint);
			
			mTextPaint.setAlpha(255);
			drawText(canvas,color,i,tempList, yAxisList, type);
			
			startX = mXAxislist.get(i);// 开始坐标
			// The tick runs mSpace upward from the horizontal axis at this column's x.
			startY = mHeight - mSpace * 3 - mTextSize;
			stopX = mXAxislist.get(i);// 结束坐标
			stopY = mHeight - mSpace * 2 - mTextSize;
			canvas.drawLine(startX, startY, stopX, stopY, bgLinePaint);//竖
			
			if(mXStringslist.size() != 0){
				if( i < mXStringslist.size()){
					canvas.drawText(mXStringslist.get(i), mXAxislist.get(i), mXTextSpace, mXTextPaint);
				}		
			}
			
		}
	}
	
	/**
	 * 数据
	 * @param canvas
	 * @param color
	 * @param i
	 * @param tempList
	 * @param yAxisList
	 * @param type
	 */
	private void drawText(Canvas canvas,int color,int i,List<Integer> tempList,List<Float> yAxisList,int type){
		mTextPaint.setColor(color);
		
		// Day labels go above the point and night labels below it. The lower case adds mTextSize
		// because drawText's y is the text baseline.
		switch(type){
		case 0:// day
			canvas.drawText(String.valueOf(tempList.get(i)) + valueEndString , mXAxislist.get(i), yAxisList.get(i) - mRadius - mTextSpace, mTextPaint);//mYAxisDaylist,mYAxisNightlist
			break;
			
		case 1:
			canvas.drawText(String.valueOf(tempList.get(i)) + valueEndString, mXAxislist.get(i), yAxisList.get(i) + mTextSpace + mTextSize, mTextPaint);//mYAxisDaylist,mYAxisNightlist
			break;
		}
	}
	
	private void setHeightAndXAxis() {
		mHeight = getHeight();//高度
		mwidth = getWidth();//宽度
		// The width is split into 2*LENGTH+1 equal slots (integer division), and points sit on
		// every second slot boundary. For example, a width of 700 with 3 points gives WIDTH 100
		// and x = 200, 400, 600.
		float WIDTH = mwidth / (LENGTH * 2 + 1);
		
		if(LENGTH == 0){
			mXAxislist.add(WIDTH / 2);
		} else {
			mXAxislist.clear();
		}
		for(int i = 0 ; i < LENGTH ; i++){
			mXAxislist.add(i, WIDTH * 2 * (i+1));
		}
	}
	
	/**
	 * 设置白天的温度数据数组list
	 * @param tempList
	 */
	public void setTempDay(List<Integer> tempList){
		// Keeps the caller's list itself rather than a copy, so later changes to that list appear
		// at the next draw.
		mTempDaylist = tempList;
	}
	
	/**
	 * 设置夜晚的温度数据数组list
	 * @param tempList
	 */
	public void setTempNight(List<Integer> tempList){
		mTempNightlist = tempList;
	}

	/**
	 * 设置温度X轴的时间
	 * @param XStrings
	 */
	public void setXStrings(List<String> XStrings){
		mXStringslist = XStrings;
	}

	/**
	 * 设置温度白天颜色
	 * @param tempC
	 */
	public void setColorDay(int tempC){
		// This color is read only when onDraw passes it to drawChart, so it takes effect from the
		// next draw.
		mColorDay = tempC;

	}

	/**
	 * 设置温度显示符号
	 * @param tempC
	 */
	public void setValueEnd(String tempC){
		valueEndString = tempC;
	}
	
}
