/*
 * Runs a lottery drawn as a grid. Tapping the start area highlights the first award, then moves
 * the highlight one cell per step until targetCount steps are taken, so it stops on the chosen
 * cell. setTargetIndex turns a target index into that step count. start fills a stack of delays
 * that moveToNext pops once per step, with the longest delays at the bottom so the walk slows down
 * near the end. MoveHandler posts each step after its delay and holds the view weakly. The adapter
 * paints the selected award red and the others green.
 */
package com.privimex.sweetsdaily.model.award;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privimex.sweetsdaily.R;
import com.privimex.sweetsdaily.entity.award.AwardBean;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Stack;

public class LotteryView extends LinearLayout {

    private View view;
    private GridView gridView;
    private List<AwardBean> datas;

    private LinearLayout linearLayoutStart;

    private AwardAdapter awardAdapter;

    private MoveHandler handler;
    private Stack<Integer> stack;

    // 中奖位置
    private int originalTarget;
    /**
     * Total steps of a run; it stays 0 until setTargetIndex runs while data is present.
     */
    private int targetCount;

    // 实际走过的步数
    private int moveCount;

    // 最大移动间隔时间
    private int maxNextTime = 600;

    // 延迟系数
    private float delayScale;

    public LotteryView(Context context) {
        super(context);
        initView();
    }

    public LotteryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LotteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setDatas(List<AwardBean> datas) {
        this.datas = datas;

        // A target set before any data left the count at 0, so it is computed here now that the
        // size is known; a count already set is kept even if the new list has another size.
        if(targetCount == 0){
            setTargetIndex(originalTarget);
        }
        awardAdapter.notifyDataSetChanged();
    }


    public void setTargetIndex(int target) {
        this.originalTarget = target;
        if (datas != null && datas.size() > 0) {
            // With 8 awards, target 2 is in the first half, giving 8*2+2 = 18 steps, and target 5
            // gives 8+5 = 13. Starting from cell 0, 18 mod 8 = 2 and 13 mod 8 = 5, so the walk
            // ends on a target inside the list. The loop below adds only whole laps, which keeps
            // that end cell.
            if (target < datas.size() / 2) {
                targetCount = datas.size() * 2 + target;
            } else {
                targetCount = datas.size() + target;
            }
            while (targetCount < 10) targetCount += datas.size();
        }
    }

    public void start() {
        stack = new Stack<>();

        // The stack gets targetCount entries: seven slowing delays, then targetCount - 7 entries
        // of 150 on top. For 13 steps, the pops give six 150s followed by 170, 200, 250, 310, 400,
        // 500 and 600, so each step pops once and the stack is empty at the end. With data
        // present, setTargetIndex makes the count at least 10, so this branch runs.
        if(targetCount > 7){
            stack.push(600);
            stack.push(500);
            stack.push(400);
            stack.push(310);
            stack.push(250);
            stack.push(200);
            stack.push(170);
            for(int i = 0; i < targetCount - 7; i++){
                stack.push(150);
            }
        }

        if (datas != null && datas.size() > 0) {
            moveCount = 0;
            if (datas != null && datas.size() > 0) {
                // Each run restarts from cell 0, which is why the step count alone fixes the final
                // cell.
                datas.get(0).setSelect(true);

                for (int i = 1; i < datas.size(); i++) {
                    datas.get(i).setSelect(false);
                }
            }

            // This scale sets only the first delay. For 18 steps, 600/400 = 1.5, so the first move
            // waits (0+2)*(0+2)*1.5 = 6 ms, and later steps take their delays from the stack.
            delayScale = (float) maxNextTime / ((targetCount + 2) * (targetCount + 2));

            // Dropping a pending step message means a restart does not leave two step chains
            // running at once.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, (long) ((moveCount + 2) * (moveCount + 2) * delayScale));
        }
    }

    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_lottery, this);
        gridView = view.findViewById(R.id.gridview);

        linearLayoutStart = view.findViewById(R.id.ll_start);
        awardAdapter = new AwardAdapter();
        gridView.setAdapter(awardAdapter);

        handler = new MoveHandler(this);

        linearLayoutStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                start();
            }
        });
    }

    private void moveToNext() {
        // Returning without posting a new message ends the chain once the target is reached.
        if (moveCount == targetCount) return;

        if (datas != null && datas.size() > 0) {
            // Moves the single selected flag forward one cell, wrapping from the last cell to the
            // first.
            for (int i = 0; i < datas.size(); i++)
                if (datas.get(i).isSelect()) {
                    datas.get(i).setSelect(false);
                    if (i == datas.size() - 1) {
                        datas.get(0).setSelect(true);
                        break;
                    } else {
                        datas.get(i + 1).setSelect(true);
                        break;
                    }
                }
        }
        awardAdapter.notifyDataSetChanged();

        moveCount++;
        int nextTime = stack.pop();
        handler.sendEmptyMessageDelayed(1, nextTime);
    }

    /**
     * The weak reference keeps a delayed message from holding the view; once the view is
     * collected, the message is ignored.
     */
    static class MoveHandler extends Handler{
        private WeakReference<LotteryView> viewRef;

        MoveHandler(LotteryView view){
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LotteryView view = viewRef.get();
            if(view != null){
                switch (msg.what){
                    case 1:
                        view.moveToNext();
                        break;
                }
            }
        }
    }

    class AwardAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View v, ViewGroup viewGroup) {
            // Cells are recycled through the tagged holder, so both the name and the colour are
            // set again on every call.
            AwardBean bean = datas.get(i);
            ViewHolder holder = null;

            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(getContext()).inflate(R.layout.item_lottery_award, null);
                holder.nameText = v.findViewById(R.id.tv_award_name);
                holder.bgLayout = v.findViewById(R.id.ll_bg);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            holder.nameText.setText(bean.getName());

            if (bean.isSelect())
                holder.bgLayout.setBackgroundColor(Color.parseColor("#ff0000"));
            else
                holder.bgLayout.setBackgroundColor(Color.parseColor("#00ff00"));

            return v;
        }

        class ViewHolder {
            TextView nameText;
            LinearLayout bgLayout;
        }
    }


}
