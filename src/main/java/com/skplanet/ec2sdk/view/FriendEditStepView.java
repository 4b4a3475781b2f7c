/*
 * Two-button step bar: it inflates previous_view and next_view and restyles them for one of three
 * StepState values. NORMAL hides the previous button and shows "편집". EMPTY and SELECTION both show
 * "취소" and "해제" and differ only in the next button's background and text color. Callers switch
 * states with setStepUi and read the state back with getCurrentStep.
 */
package com.skplanet.ec2sdk.view;

import com.renvadex.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;


public class FriendEditStepView extends ConstraintLayout {
    private TextView previousView, nextView;

    /**
     * Mirrors the last state passed to setStepUi; initView starts it at NORMAL.
     */
    private StepState currentStep = StepState.NORMAL;

    public FriendEditStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public FriendEditStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_friend_edit_step, this);

        previousView = findViewById(R.id.previous_view);
        nextView = findViewById(R.id.next_view);

        setStepUi(StepState.NORMAL);
    }

    public StepState getCurrentStep() {
        return currentStep;
    }

    /**
     * Records the state before restyling. No case sets the previous button's text color, so it
     * keeps whatever the layout gives it.
     */
    public void setStepUi(StepState state) {
        currentStep = state;
        switch (state) {
            case NORMAL:
                previousView.setVisibility(GONE);

                nextView.setVisibility(VISIBLE);
                nextView.setText("편집");
                nextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_step_normal_state));
                nextView.setTextColor((getResources().getColor(R.color.m02)));
                break;
            case EMPTY:
                previousView.setVisibility(VISIBLE);
                previousView.setText("취소");
                previousView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_step_normal_state));

                nextView.setVisibility(VISIBLE);
                nextView.setText("해제");
                nextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_step_empty_state));
                nextView.setTextColor((getResources().getColor(R.color.m07)));
                break;
            case SELECTION:
                previousView.setVisibility(VISIBLE);
                previousView.setText("취소");
                previousView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_step_normal_state));

                nextView.setText("해제");
                nextView.setVisibility(VISIBLE);
                nextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_step_selection_state));
                nextView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
        }
    }

    /**
     * One listener is shared by both buttons, so it must tell them apart by view id.
     */
    public void setStepViewClickListener(View.OnClickListener onClick) {
        previousView.setOnClickListener(onClick);
        nextView.setOnClickListener(onClick);
    }

    public enum StepState {
        NORMAL, EMPTY, SELECTION
    }
}
