/*
 * Shows the status header of an order screen, chosen by the viewer role, the order's flow state
 * and its skill type. bindOrder stores these values, stops any running timer and calls
 * refreshView, which sets the status text, the icon and the optional description lines. Flow
 * states 2 and 4 can start a java.util.Timer. Its task adds one to waitMinutes on the timer thread
 * and posts an empty message to the Handler, which redraws on the view's thread. Text is built as
 * HTML font spans and shown through Html.fromHtml. The timer keeps running until stopTimers or the
 * next bindOrder.
 */
package com.quabetix.easyworker.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mykar.framework.log.Logger;
import com.quabetix.BeeFramework.util.DateUtils;
import com.quabetix.easyworker.R;
import com.quabetix.easyworker.protocol.ORDER;
import com.quabetix.easyworker.protocol.TEMPORARY;
import com.quabetix.easyworker.yyh.util.TextHighlighter;

import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Custom_OrderTopInfo extends LinearLayout {

    private TextView statusText;
    private TextView statusIcon;
    private View lineView;
    private TextView descText;

    /**
     * Two HTML non-breaking spaces placed between a label and its value in every built line.
     */
    private String spacer = "&nbsp;&nbsp;";

    /**
     * Copied from order.getOrder_flow_state() in bindOrder. refreshView and the Handler both
     * branch on it.
     */
    private int flowState;
    private int skillType;
    private ORDER order;
    /**
     * Minute counter for the wait or work clock. startTimer seeds it from order timestamps, each
     * timer tick adds one, and stopTimers sets it back to 0. It is written on the timer thread and
     * read on the Handler's thread.
     */
    public int waitMinutes;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds the view. This is what lets timer ticks touch the TextViews.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // In states 4 and 2 a tick refreshes the waited-minutes line in descText. In any other
            // state it recomputes the duration text instead.
            if (Custom_OrderTopInfo.this.flowState == 4
                    || Custom_OrderTopInfo.this.flowState == 2) {
                Custom_OrderTopInfo.this.setWaitTime(Custom_OrderTopInfo.this.waitMinutes);
            } else {
                Custom_OrderTopInfo.this.updateDurationText();
            }
            super.handleMessage(msg);
        }
    };
    private Context context;
    /**
     * Epoch seconds taken when startTimer last ran. Durations of unfinished work are measured from
     * this value.
     */
    private long nowSeconds;
    private long currentSeconds;
    private int colorBlack;
    private int colorYellow;
    /**
     * Set by updateDurationText and then read at its end to choose between plain text and HTML.
     */
    private boolean hasUnfinished;
    private int colorRed;
    private boolean isWorker;

    public Custom_OrderTopInfo(Context context) {
        this(context, null);
    }

    public Custom_OrderTopInfo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout with this view as the parent and reads the three colours once as ints
     * for the HTML strings. It then binds the children and creates a timer pair that is not yet
     * scheduled.
     */
    public Custom_OrderTopInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.custom_order_top_info, this);
        colorBlack = this.getResources().getColor(R.color.slow_black);
        colorYellow = this.getResources().getColor(R.color.yellow);
        colorRed = this.getResources().getColor(R.color.red);

        bindViews(rootView);
        initTimer();
    }

    /**
     * setCompoundDrawables draws nothing for a drawable that has no bounds, so the bounds are set
     * to the drawable's minimum size.
     */
    private Drawable getBoundedDrawable(int resId) {
        Drawable d = getResources().getDrawable(resId);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }

    /**
     * Puts the title in colorBlack and the content in colorRed, then adds a <br> only when hasNext
     * is true. The colours go into the markup as the decimal value of the colour int.
     */
    private String buildHtmlLine(String title, String content, boolean hasNext) {
        String result = "<font color = '" + colorBlack + "'>" + title
                + "</font><font color ='" + colorRed + "'>" + content
                + "</font>" + ((hasNext) ? "<br>" : "");
        return result;
    }

    /**
     * Seeds waitMinutes from the order, then schedules a fresh timer with zero delay and period
     * executeTime. Because the first run is immediate, the first value shown is already one more
     * than the seed. For example, a seed of 15 is displayed as 16.
     */
    private void startTimer(long executeTime) {
        nowSeconds = Calendar.getInstance().getTimeInMillis() / 1000;
        if (flowState == 4){
            // Example: now 10000 s and wait_time 9100 s gives abs(900)/60 = 15. The abs makes the
            // order of the two times irrelevant.
            long wait_time = order.getWait_time();
            waitMinutes = (int) (Math.abs(nowSeconds - wait_time) / 60);
        }
        if (flowState==2){
            // In state 2, skill 1 counts from the one-wait time and skills 3, 4 and 5 count from
            // the start-work time. Any other skill keeps the current waitMinutes.
            switch (skillType) {
                case 1:
                    currentSeconds = System.currentTimeMillis()/1000;
                    // The difference is cast to int first and then divided by 60, so partial
                    // minutes are dropped.
                    waitMinutes = (int) (currentSeconds-order.getOne_swait_time())/60;
                    break;
                case 3:
                case 4:
                case 5:
                    currentSeconds = System.currentTimeMillis()/1000;
                    waitMinutes = (int) (currentSeconds-order.getStart_work_time())/60;
                    break;
            }
        }
        Logger.log("TAG", "time" + currentSeconds);
        Logger.log("TAG", "wait_time" + waitMinutes);
        Logger.log("TAG", "order.getStart_work_time()" + order.getStart_work_time());

        // A cancelled Timer, or a TimerTask that has already been scheduled, cannot be scheduled
        // again, so the running pair is cancelled and a new pair is built here.
        if (timer != null) {
            timer.cancel();
        }
        initTimer();
        timer.schedule(timerTask, 0, executeTime);
    }

    private void bindViews(View rootView) {
        statusText = (TextView) rootView.findViewById(R.id.txt_order_status);
        statusIcon = (TextView) rootView.findViewById(R.id.txt_order_statuss);
        lineView = rootView.findViewById(R.id.line);
        descText = (TextView) rootView.findViewById(R.id.txt_order_desc);
    }

    /**
     * Splits seconds into hours, minutes and seconds, each padded to two digits. Hours are not
     * wrapped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00.
     */
    private String formatDuration(int durationSec) {
        int hour = durationSec / 3600;
        int minute = (durationSec % 3600) / 60;
        int second = durationSec % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute,
                second);
    }

    /**
     * Builds a new, unscheduled Timer and task. Each run of the task adds one to waitMinutes and
     * sends message 0 to the Handler.
     */
    private void initTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                waitMinutes++;
                handler.sendEmptyMessage(0);
                Log.i("timer", "等待时间：" + waitMinutes);
            }
        };
    }

    /**
     * Writes start and end times into statusText. For a worker, it walks order.temporary_list. A
     * started entry with no refuse id shows its start time and also its end time once ended. A
     * refused entry shows a refusal line, and an entry that has not started adds a waiting
     * message. Otherwise it shows the order's own start and end times, but only when a start time
     * is set.
     */
    private void updateTimeText() {
        String contentStr = "";
        if (isWorker) {
            for (int i = 0; i < order.temporary_list.size(); i++) {
                TEMPORARY temporary = order.temporary_list.get(i);
                boolean hasNext = i < order.temporary_list.size() - 1;
                boolean isFinished = temporary.getEnd_work_time() > 0;
                if (temporary.getStart_work_time() != 0) {
                    if (temporary.getRefuse_id() == 0) {
                        if (temporary.getStart_work_time() == 0){
                            long startWorkTime = 1479312000L;
                            contentStr += buildHtmlLine(temporary.getU_user_name() + "开始时间：",
                                    spacer + DateUtils.formatDateTime(startWorkTime), hasNext);
                        }else if(temporary.getEnd_work_time() != 0){
                            // The start line is built without <br>, so the start and end times of
                            // an ended entry sit on one line. The end line carries the separator.
                            contentStr += buildHtmlLine(temporary.getU_user_name() + "开始时间：",
                                    spacer + DateUtils.formatDateTime(temporary.getStart_work_time()),false);
                            contentStr += (isFinished ? buildHtmlLine("结束时间：",
                                    spacer+DateUtils.formatDateTime(temporary.getEnd_work_time()), hasNext) : (hasNext ? "<br>" : ""));

                        }else {
                            // This branch labels the line with getU_actual_name, while the other
                            // branches use getU_user_name.
                            contentStr += buildHtmlLine(temporary.getU_actual_name() + "开始时间：",
                                    spacer + DateUtils.formatDateTime(temporary.getStart_work_time()), hasNext);
                        }
                    } else {
                        contentStr += buildHtmlLine(temporary.getU_user_name(),
                                spacer + "拒绝工作", hasNext);
                    }
                } else {
                    // Appends the waiting message, so entries built so far are kept. Items
                    // after this one still append after the waiting message.
                    contentStr += "等待工人中......" + (hasNext ? "<br>" : "");
                }
            }
        } else {
            if (order.getStart_work_time() != 0) {
                boolean isFinished = order.getEnd_work_time() > 0;
                // The start line always ends with <br>, even when no end line follows.
                contentStr += buildHtmlLine("开始时间：",spacer
                        + DateUtils.formatDateTime(order.getStart_work_time() == 0 ? 1479312000L : order.getStart_work_time())+"", true);
                contentStr += (isFinished ? buildHtmlLine("结束时间：",
                        spacer+DateUtils.formatDateTime(order.getEnd_work_time()),false) : "")+"";
            }
        }
        // An empty contentStr clears statusText. This happens for an empty list, or in the client
        // view when there is no start time.
        statusText.setText(Html.fromHtml(contentStr));
    }

    /**
     * Shows working durations. If any temporary_list entry lacks an end time, a plain prompt is
     * shown instead, with different text for the worker and the client. Otherwise a worker sees
     * one line per entry and a client sees one total built from the order's own times. An empty
     * list counts as finished.
     */
    private void updateDurationText() {
        String contentStr = "";
        CharSequence text = contentStr;
        // hasUnfinished is a field that this method resets on each call, then sets to true for
        // any entry without an end time.
        hasUnfinished = false;
        for (int i = 0; i < order.temporary_list.size(); i++) {
            if (order.temporary_list.get(i).getEnd_work_time() == 0) {
                hasUnfinished = true;
            }
        }

        if (isWorker) {
            if (hasUnfinished) {
                contentStr = "请确认后支付";
                text = contentStr;
            } else {
                for (int i = 0; i < order.temporary_list.size(); i++) {
                    TEMPORARY temporary = order.temporary_list.get(i);
                    boolean isFinished = temporary.getEnd_work_time() > 0;
                    boolean hasNext = i < order.temporary_list.size() - 1;
                    // A finished entry uses end minus start in seconds. An unfinished one measures
                    // from nowSeconds, which is only refreshed by startTimer, plus the minutes
                    // counted since.
                    int durationSec = isFinished ? (int) Math.abs(temporary
                            .getEnd_work_time()
                            - temporary.getStart_work_time())
                            : (int) Math.abs(nowSeconds
                            - temporary.getStart_work_time())
                            + waitMinutes * 60;
                    // A refused entry shows a refusal label in place of a time. A non-refused
                    // entry with no start time shows 00:00:00. Example: start 1000 and end 4725
                    // gives 3725, shown as 01:02:05.
                    if (temporary.getRefuse_id() == 0) {
                        if (temporary.getStart_work_time() == 0){
                            contentStr += buildHtmlLine(temporary.getU_user_name(),
                                    spacer + formatDuration(0), hasNext);
                            text = contentStr;
                        }else {
                            contentStr += buildHtmlLine(temporary.getU_user_name(),
                                    spacer + formatDuration(durationSec), hasNext);
                            text = contentStr;
                        }
                    } else {
                        contentStr += buildHtmlLine(temporary.getU_user_name(),
                                spacer + "拒绝工作", hasNext);
                        text = contentStr;
                    }

                }
            }
        } else {
            if (hasUnfinished) {
                contentStr = "等待客户确认";
                text = contentStr;
            } else {
                boolean isFinished = order.getEnd_work_time() > 0;
                // Example: start 1000 and end 4600 gives 3600, shown as 01:00:00. With no end
                // time, nowSeconds 5000 and waitMinutes 2 give 4000 + 120 = 4120, shown as
                // 01:08:40.
                int durationSec = isFinished ? (int) Math.abs(order.getEnd_work_time() -order.getStart_work_time())
			 		        : (int) Math.abs(nowSeconds - order.getStart_work_time())+waitMinutes * 60;
                contentStr = buildHtmlLine("工作时长：",
                        spacer + formatDuration(durationSec), false);
                 text = contentStr;
            }
        }
        // The prompt strings are set as plain text. Only the built HTML lines go through
        // Html.fromHtml.
        if (!hasUnfinished){
            statusText.setText(Html.fromHtml(contentStr));
        }else {
            statusText.setText(text);
        }
        statusIcon.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Hides descText and the divider first, so they are shown only by state 9 or later by
     * setWaitTime. It then dispatches on flowState. States not listed keep whatever text and icon
     * were set before.
     */
    private void refreshView() {
        descText.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);

        switch (flowState) {
            case 1:// 已接单
                refreshAcceptedState();
                break;
            case 2:
                refreshPickupState();
                break;
            case 4:// 货物送达
                statusText
                        .setText(isWorker ? "货物已送达交货地点" : "已到达目的地，请即时通知电话通知客户收取货物");
                statusIcon.setCompoundDrawables(null,
                        getBoundedDrawable(R.mipmap.pro_img_start_service), null, null);
                // Ticks once a minute. Each tick makes the Handler show the waited minutes in
                // descText.
                startTimer(1000 * 60);
                break;
            case 5:
                // State 5 by skill: skill 1 gets a fixed text and icon, skills 3 and 4 show
                // durations, and skill 5 shows per-entry start and end times.
                switch (skillType) {
                    case 1:
                        statusText.setText(isWorker ? "小件跑腿工已交货，请确认后付款"
                                : "已交货，等待客户确认后收款");
                        statusIcon.setCompoundDrawables(null,
                                getBoundedDrawable(R.mipmap.pro_img_order_delivery), null, null);
                        break;
                    case 3: // 搬运
                    case 4: // 钟点保洁
                        statusIcon.setCompoundDrawables(null, null, null, null);
                        updateDurationText();
                        break;
                    case 5:// 小工
                        updateTimeText();
                        break;
                }
                break;
            case 6:
                // Only skills 2 and 6 have a text for state 6. Other skills leave the view
                // unchanged.
                switch (skillType) {
                    case 2: // 开锁修锁
                        statusText.setText(isWorker ? "您已确认开锁失败\n请等待开锁修锁工端确认"
                                : "客户已确认开锁失败，请你确认");
                        statusIcon.setCompoundDrawables(
                                null,
                                getBoundedDrawable(R.mipmap.pro_img_unlock_failed),
                                null, null);
                        break;
                    case 6: // 管道疏通
                        statusText.setText(isWorker ? "您已确认疏通失败\n请等待管道疏通工端确认"
                                : "客户已确认疏通失败，请你确认");
                        statusIcon.setCompoundDrawables(
                                null,
                                getBoundedDrawable(R.mipmap.pro_img_plumber_failed),
                                null, null);
                        break;
                }
                break;
            case 8:// 成功支付
                statusText.setText("成功支付");
                statusIcon.setCompoundDrawables(getBoundedDrawable(R.mipmap.pro_img_order_pay_success), null,
                        null, null);
                break;
            case 9:// 关闭
                descText.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);

                statusText.setText("订单关闭");
                statusIcon.setCompoundDrawables(getBoundedDrawable(R.mipmap.pro_img_order_close), null, null,
                        null);
                // The close reason is appended as returned by order.getOff_reason().
                descText.setText("关闭理由：" + order.getOff_reason());
                break;
        }
    }

    /**
     * Handles flow state 2 by skill type. For skill 1, a zero getOne_ewait_time shows the
     * pickup-waiting text with an icon and starts the minute timer. A non-zero value only changes
     * the text. Skill 3 starts the timer only once a start time exists, and skill 4 always starts
     * it. Skill 5 shows per-entry times.
     */
    private void refreshPickupState() {
        switch (skillType) {
            case 1:
                if (order.getOne_ewait_time() != 0) {
                    statusText.setText(isWorker ? "货物已托运，工人正在赶往交货地点，可随时查看位置" : "接件前往目的地");
                } else {
                    statusText.setText(isWorker ? "工人已到达发货地点，等待接收货物，请不要提交违法违禁和贵重物品！"
                            : "等待收货，请仔细验收托运物品，不接收违法违禁和贵重物品！");
                    statusIcon.setCompoundDrawables(null,
                            getBoundedDrawable(R.mipmap.pro_img_go_to_source), null, null);
                }

                if (order.getOne_ewait_time() == 0) {
                    startTimer(1000 * 60);
                }

                break;
            case 2:// 开锁修锁工 客户身份已确认
                statusText.setText("客户身份校验通过,开始服务");
                statusIcon.setCompoundDrawables(null,
                        getBoundedDrawable(R.mipmap.pro_img_start_service), null, null);
                break;
            case 3: // 搬运工
                if (order.getStart_work_time() > 0) {
                    startTimer(1000 * 60);
                } else {
                    statusText.setText(isWorker ? "等待工人" : "等待客户确认");
                    // Applies TextHighlighter over the whole text just set, from 0 to its length.
                    TextHighlighter.with(statusText)
                            .setRange(0, statusText.getText().length()).setHighlight(true)
                            .apply();
                }

                break;
            case 4: // 钟点清洁
                startTimer(1000 * 60);
                break;
            case 5:// 杂工
                updateTimeText();
                break;
            case 6: // 管道疏通
                statusText.setText("开始工作");
                statusIcon.setCompoundDrawables(null,
                        getBoundedDrawable(R.mipmap.pro_img_plumber_start), null, null);
                break;
        }
    }

    /**
     * Builds the state-1 message from the viewer role, the skill type and whether getIs_make() is
     * 1, which adds the formatted make time. For skills 2 and 6 on the worker side, a non-zero
     * start time switches to an arrival-confirmation text. A worker-side skill outside 1–6 leaves
     * the text empty. The same waiting icon is set in every case.
     */
    private void refreshAcceptedState() {
        String contentStr = "";
        if (isWorker) {
            switch (skillType) {
                case 1:
                    contentStr = order.getIs_make() == 1 ? "小件跑腿工已接单，将在" + DateUtils.formatTime(order.getMake_time())
                            + "前赶往出发地\n请准备好包裹"
                            : "小件跑腿工已接单，正在赶往";
                    break;
                case 2:
                    contentStr = order.getIs_make() == 1 ? (order.getStart_work_time() != 0 ? "工人已到达目的地，请确认" : "开锁修锁工已接单，将在" + DateUtils.formatTime(order.getMake_time()) + "前赶往")
                            : order.getStart_work_time() != 0 ? "工人已到达目的地，请确认" : "开锁修锁工已接单，正在赶往";
                    break;
                case 3:
                    contentStr = order.getIs_make() == 1 ? "搬运工已接单，将在" + DateUtils.formatTime(order.getMake_time())
                            + "前赶往目的地"
                            : "搬运工已接单，正在赶往目的地";
                    break;
                case 4:
                    contentStr = order.getIs_make() == 1 ? "钟点清洁工已接单，将在" + DateUtils.formatTime(order.getMake_time())
                            + "前赶往目的地"
                            : "钟点清洁工已接单，正在赶往目的地";
                    break;
                case 5:
                    contentStr = order.getIs_make() == 1 ? "小工劳作工已接单，将在" + DateUtils.formatTime(order.getMake_time())
                            + "前赶往目的地"
                            : "小工劳作工已接单，正在赶往目的地";
                    break;
                case 6:
                    contentStr = order.getIs_make() == 1 ? (order.getStart_work_time() != 0 ? "工人已到达，请确认" : "管道疏通工已接单，将在" + DateUtils.formatTime(order.getMake_time()) + "前赶往目的地")
                            : order.getStart_work_time() != 0 ? "工人已到达，请确认" : "管道疏通工已接单，正在赶往目的地";
                    break;
            }
        } else {
            contentStr = order.getIs_make() == 1 ? (skillType == 1 ?
                    "你已接单，请在" + DateUtils.formatTime(order.getMake_time())
                            + "前赶往出发地"
                            : "你已接单，请在" + DateUtils.formatTime(order.getMake_time())
                            + "前赶往目的地")
                    : "你已接单，请尽快赶往目的地，出发前请于客户联系,确定订单有效";
        }
        statusText.setText(contentStr);
        statusIcon.setCompoundDrawables(null,
                getBoundedDrawable(R.mipmap.pro_img_order_wait), null, null);
    }

    /**
     * Shows the counter as a doubly enlarged yellow number between black labels. Values above 1000
     * hide descText instead, so 1000 minutes still shows and 1001 shows nothing.
     */
    private void setWaitTime(long waitTime) {
        String tempContent = "<font color = '" + colorBlack
                + "'>已等待时长：</font><font color = '" + colorYellow
                + "'><big><big>" + waitTime + "</big></big></font><font color ='"
                + colorBlack + "'>分钟</font>";

        if (waitTime > 1000) {
            descText.setVisibility(View.GONE);
        } else {
            descText.setText(Html.fromHtml(tempContent));
            descText.setVisibility(View.VISIBLE);
        }
    }

    // 停止计时并重置等待时长
    public void stopTimers() {
        // cancel stops future runs and purge drops cancelled tasks from the queue. Setting the
        // field to null tells startTimer that there is no timer left to cancel.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            waitMinutes = 0;
        }

        // The task is cancelled on its own. waitMinutes is reset in either branch, so it returns
        // to 0 whenever either object existed.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
            waitMinutes = 0;
        }
    }

    /**
     * order must be non-null, since its getters are called directly during the refresh. Stopping
     * the timer before refreshView resets waitMinutes, so a re-bind starts counting from the new
     * order.
     */
    public void bindOrder(ORDER order, boolean isWorker) {
        this.order = order;
        this.flowState = order.getOrder_flow_state();
        this.skillType = order.getSkill();
        this.isWorker = isWorker;
        stopTimers();
        refreshView();
    }

}
