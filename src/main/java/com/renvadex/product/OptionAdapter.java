/*
 * Renders the header and the selected-item rows of an option-selection list, and turns taps and
 * touches on them into calls on OptionActivity and OptionManager. The list data comes from an
 * OptionRootData set through setOptionSet; getView sends adapter position 0 to getHeaderView and
 * every later position, shifted down by one, to getOptionRowView. The header is rebuilt on each
 * call from the delivery groups, the option groups and the add-product groups. Each item row is
 * recycled through an OptionRowHolder kept in the view's tag. Count changes either change the
 * bound data object and then notify OptionManager, or are left to OptionManager entirely.
 */
package com.renvadex.product;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.product.data.ISelectedOptionData;
import com.renvadex.product.data.OptionGroupData;
import com.renvadex.product.data.OptionRootData;
import com.renvadex.product.data.SelectedAddPrdOptionData;
import com.renvadex.product.data.SelectedOptionData;

import java.util.List;

import com.renvadex.util.AppLog;
import skt.tmall.mobile.view.CustomEditText;

/**
 * The class is its own click listener for the header quantity buttons and its own touch listener
 * for every count and input editor. Separate anonymous listeners handle the drop-downs and the
 * item-row buttons.
 */
public class OptionAdapter extends BaseAdapter implements OnClickListener, OnTouchListener {
    /**
     * Stays null until setOptionSet is called. getCount reports zero rows while it is null, so the
     * view-building methods below read it without null checks.
     */
    private OptionRootData data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * One length filter shared by every editor this adapter creates, so no field accepts more than
     * three characters (at most 999).
     */
    private InputFilter inputFilter;

    public OptionAdapter(Context context, LayoutInflater inflator) {
        super();
        this.context = context;
        this.inflater = inflator;
        inputFilter = new InputFilter.LengthFilter(3);
    }

    /**
     * Replaces the whole data set and asks the list to redraw. The header and all rows are rebuilt
     * from the new data on the next layout pass.
     */
    public void setOptionSet(OptionRootData newData) {
        data = newData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(data == null)
            return 0;
        // Example: two selected options and one selected add product give 1 + 2 + 1 = 4 positions.
        // Position 0 is always the header.
        return  1 + data.getSelectedOptions().size() + data.getSelectedAddPrdOptions().size();//0번은 옵션 헤더
    }

    @Override
    public Object getItem(int position) {
        // Rows are bound straight from the data object rather than through this method, so callers
        // always get null here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header and item rows use different layouts. getOptionRowView checks the recycled view's
        // tag before reusing it, so a recycled header is never treated as an item row.
        if(position == 0) {
            return getHeaderView(position, convertView, parent);
        }
        return getOptionRowView(position - 1, convertView, parent);  
    }

    /**
     * Only reacts to the delivery-row select box. The context must be an OptionActivity, or the
     * cast throws.
     */
    private OnClickListener shippingHowClickListener = new OnClickListener(){

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch(id) {
            case R.id.option_header_delivery_row_selbox:
                ((OptionActivity)context).showShippingHowDropDownMenu((Button)v);
                break;
            }
        }
        
    };

    /**
     * A group whose display type is "select" gets a button that opens the shipping-method
     * drop-down. Any other display type gets a plain text row showing the group's value. Both rows
     * use the same title string.
     */
    private ViewGroup createShippingHowRow(OptionGroupData section) { 
        ViewGroup rowLayout;
        if( "select".equals(section.getDispType()) ){
            rowLayout = (ViewGroup)inflater.inflate(R.layout.option_header_delivery_row, null);
            Button selectButton = (Button)rowLayout.findViewById(R.id.option_header_delivery_row_selbox);
            selectButton.setText(section.getSelectedText());
            selectButton.setOnClickListener(shippingHowClickListener);
            TextView title = (TextView)rowLayout.findViewById(R.id.option_header_delivery_row_title);
            title.setText(R.string.option_shipping_how);
        } else {
            rowLayout = (ViewGroup)inflater.inflate(R.layout.option_header_delivery_text_row, null);
            TextView value = (TextView)rowLayout.findViewById(R.id.option_header_delivery_row_text_value);
            value.setText(section.getValue());
            TextView title = (TextView)rowLayout.findViewById(R.id.option_header_delivery_row_text_title);
            title.setText(R.string.option_shipping_how);
        }  
        return rowLayout;
    }
    /**
     * Reads the Integer tag set by createOptionRow, which is the add-product group's position in
     * the list, and passes it on as the selection number.
     */
    private OnClickListener selectRowClickListener = new OnClickListener(){

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch(id){
            case R.id.option_header_select_row_selbox:
                Integer selectionNo = (Integer)v.getTag();
                ((OptionActivity)context).showSelectOptionDropDownMenu((Button)v, selectionNo);
                break;
            }
        }   
    };
    /**
     * Builds one row for an add-product group. "select" groups get a drop-down button and all
     * other groups get a numeric editor. Both carry the given tag, which onTouch or
     * selectRowClickListener later read back as the selection number.
     */
    private ViewGroup createOptionRow(OptionGroupData section, Object tag) { 
        ViewGroup rowLayout;
        if( "select".equals(section.getDispType()) ){
            rowLayout = (ViewGroup)inflater.inflate(R.layout.option_header_select_row, null);
            Button selectButton = (Button)rowLayout.findViewById(R.id.option_header_select_row_selbox);
            selectButton.setText(section.getSelectedText());
            selectButton.setTag(tag);
            selectButton.setOnClickListener(selectRowClickListener);
            TextView title = (TextView)rowLayout.findViewById(R.id.option_header_select_row_title);
            title.setText(section.getLabel());
        } else {
            rowLayout = (ViewGroup)inflater.inflate(R.layout.option_header_input_row, null);
            CustomEditText textEditor = (CustomEditText)rowLayout.findViewById(R.id.option_header_input_row_edit);
            textEditor.setText(section.getValue());
            textEditor.setTag(tag);
            textEditor.setOnTouchListener(this);
            textEditor.setFilters(new InputFilter[] { inputFilter });
            TextView title = (TextView)rowLayout.findViewById(R.id.option_header_input_row_title);
            title.setText(section.getLabel());
        }  
        return rowLayout;
    }
    /**
     * Unlike createOptionRow, this ignores the tag argument and tags the editor with the group's
     * own idx. onTouch parses that value as the selection number when it shows the input panel.
     */
    private ViewGroup createOptionInputRow(OptionGroupData section, Object tag) { 
    	ViewGroup rowLayout =  (ViewGroup)inflater.inflate(R.layout.option_header_input_row, null);
        CustomEditText textEditor = (CustomEditText)rowLayout.findViewById(R.id.option_header_input_row_edit);
        textEditor.setText(section.getValue());
        textEditor.setTag(section.getIdx());
        textEditor.setOnTouchListener(this);
        textEditor.setFilters(new InputFilter[] { inputFilter });
        TextView title = (TextView)rowLayout.findViewById(R.id.option_header_input_row_title);
        title.setText(section.getLabel());
        return rowLayout;
    }
    /**
     * Used by the single main option select box. It passes Integer.MIN_VALUE rather than a
     * selection number read from the view's tag.
     */
    private OnClickListener selectClickListener = new OnClickListener(){

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch(id){
            case R.id.option_header_select_row_selbox:
                ((OptionActivity)context).showSelectOptionDropDownMenu((Button)v, Integer.MIN_VALUE);
                break;
            }
        }
        
    };
    /**
     * The button shows the title of the most recently selected option, or the built-in prompt when
     * nothing is selected yet. The row's label is hidden.
     */
    private ViewGroup createOptionSelectRow(OptionGroupData section, Object tag) { 
        ViewGroup rowLayout = (ViewGroup)inflater.inflate(R.layout.option_header_select_row, null);
        Button selectButton = (Button)rowLayout.findViewById(R.id.option_header_select_row_selbox);
        String title = "옵션을 선택해주세요.";
        // The last element of the selected list is taken as the newest selection.
        if(data.getSelectedOptions().size() > 0) {
        	title = data.getSelectedOptions().get(data.getSelectedOptions().size()-1).getTitle();
        	List<OptionGroupData> optionSections = data.getOptions();
    		for(int i=0; i<optionSections.size(); i++) {
    			// When any option group is an input group, everything up to and including the
    			// first " / " is cut from the title. Example: "A / B" has index 1, moves to 4, and
    			// leaves "B". A title without " / " is kept whole. Only the first input group
    			// found matters, because the loop breaks there.
    			if("input".equals(optionSections.get(i).getDispType()))  {
    				int index = title.indexOf(" / ");
    				if(index >= 0) {
    					index = index + 3;
    					title = title.substring(index, title.length());
    				}
    				break;
    			}
    		}
        }
        selectButton.setText(title);
        selectButton.setTag(tag);
        selectButton.setOnClickListener(selectClickListener);
        TextView titleView = (TextView)rowLayout.findViewById(R.id.option_header_select_row_title);
        titleView.setVisibility(View.GONE);
        return rowLayout;
    }
    /**
     * The quantity row used when no select option exists. Its minus and plus buttons go to this
     * class's onClick, and its editor goes to onTouch in EMPTY_OPTION_COUNT mode.
     */
    private ViewGroup createTextRow(String title, String value) {        
       //옵션 텍스트 로우에 연동값을 설정한다.
        ViewGroup rowLayout = (ViewGroup)inflater.inflate(R.layout.option_header_text_row, null);
        TextView titleView = (TextView)rowLayout.findViewById(R.id.option_header_text_row_title);
        titleView.setText(title);
        ImageButton minus = (ImageButton)rowLayout.findViewById(R.id.option_header_text_row_minus);
        minus.setOnClickListener(this);
        ImageButton plus = (ImageButton)rowLayout.findViewById(R.id.option_header_text_row_plus);
        plus.setOnClickListener(this);
        CustomEditText textEditor = (CustomEditText)rowLayout.findViewById(R.id.option_header_text_row_edit);
        // value is already a String; this only turns a null into the text "null".
        textEditor.setText(String.valueOf(value));
        textEditor.setOnTouchListener(this);
        textEditor.setFilters(new InputFilter[] { inputFilter });
        return rowLayout;
    }

    /**
     * Same as shippingHowClickListener, but opens the shipping-payment drop-down.
     */
    private OnClickListener shippingPaymentClickListener = new OnClickListener(){

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch(id) {
            case R.id.option_header_delivery_row_selbox:
                ((OptionActivity)context).showShippingPaymentDropDownMenu((Button)v);
                break;
            }
        } 
    };
    /**
     * Mirrors createShippingHowRow, using the delivery-charge group and the payment title string.
     */
    private ViewGroup createShippingPaymentRow(OptionGroupData section) {           
        ViewGroup rowLayout;
        if( "select".equals(section.getDispType()) ){
            rowLayout = (ViewGroup)inflater.inflate(R.layout.option_header_delivery_row, null);
            Button selectButton = (Button)rowLayout.findViewById(R.id.option_header_delivery_row_selbox);
            selectButton.setText(section.getSelectedText());
            selectButton.setOnClickListener(shippingPaymentClickListener);
            TextView title = (TextView)rowLayout.findViewById(R.id.option_header_delivery_row_title);
            title.setText(R.string.option_shipping_payment);
        } else {
            rowLayout = (ViewGroup)inflater.inflate(R.layout.option_header_delivery_text_row, null);
            TextView value = (TextView)rowLayout.findViewById(R.id.option_header_delivery_row_text_value);
            value.setText(section.getValue());
            TextView title = (TextView)rowLayout.findViewById(R.id.option_header_delivery_row_text_title);
            title.setText(R.string.option_shipping_payment);
        }  
        return rowLayout;
    }
    
    /**
     * Inflates a new header on every call and never reuses convertView, so every row it contains
     * reflects the current data.
     */
    protected View getHeaderView(int position, View convertView, ViewGroup parent) {
        
        LinearLayout headerLayout = (LinearLayout)inflater.inflate(R.layout.option_header, null);
        headerLayout.setBackgroundColor(Color.argb(255, 214, 214, 222));
        
        // 배송 방식, 배송비, 지불 수단에 관한 영역 레이아웃 컨테이너
        LinearLayout deliverySectionLayout = (LinearLayout)headerLayout.findViewById(R.id.option_header_delivery_layout);
        LinearLayout deliveryBoxLayout = (LinearLayout)headerLayout.findViewById(R.id.option_header_delivery_box_layout);
                
        // 옵션/수량/금액에 관한 영역 레이아웃 컨테이너
        LinearLayout optionSectionLayout = (LinearLayout)headerLayout.findViewById(R.id.option_header_option_layout);
        ViewGroup targetLayout;
        
        // [배송 방식] 정보
        List<OptionGroupData> shippingHowList = data.getDeliveryTypeOptions();
        // Only the first delivery-type group is shown, even when the list holds more.
        if(!shippingHowList.isEmpty()){
            targetLayout = deliveryBoxLayout;
            targetLayout.addView(createShippingHowRow(shippingHowList.get(0)));
        }
        // [지불 수단] 정보
        List<OptionGroupData> paymentMethodList = data.getDeliveryChargeOptions();
        if(!paymentMethodList.isEmpty()){
            targetLayout = deliveryBoxLayout;
            targetLayout.addView(createShippingPaymentRow(paymentMethodList.get(0)));
        }
        
        // 데이터가 아무것도 없을 경우엔 영역이 아예 보이지 않도록
        if((shippingHowList.size() + paymentMethodList.size()) == 0) {
            // Hides the whole delivery block, border included, when there are neither
            // delivery-type nor delivery-charge groups.
            deliverySectionLayout.setVisibility(View.GONE);
        } else {
            deliverySectionLayout.setVisibility(View.VISIBLE);
        }
                
        // step1.기본 선택 옵션 정보
        boolean addedSelectOption = false;
        // Walks the option groups in order. Only the first "select" group adds a row, because one
        // drop-down covers all select options. Each "input" group adds its own editor row.
        List<OptionGroupData> selectOptionList = data.getOptions();
        if(!selectOptionList.isEmpty()) {
            targetLayout = optionSectionLayout;
            for(int i=0; i<selectOptionList.size(); i++) {
                OptionGroupData option = selectOptionList.get(i);
                if("select".equals(option.getDispType())){
                    if(!addedSelectOption){
                        targetLayout.addView(createOptionSelectRow(option, i));
                        addedSelectOption = true;
                    }
                } else if("input".equals(option.getDispType())){
                    // Groups with any display type other than "select" or "input" add nothing.
                    targetLayout.addView(createOptionInputRow(option, i));
                }
            }
        }
        // When no select group exists, a plain quantity row with the product name and the current
        // option count is shown instead.
        if(addedSelectOption == false) {
            targetLayout = optionSectionLayout;
            targetLayout.addView(createTextRow(data.getPrdName(), data.getOptionCnt()));
        }

        // step2.추가 옵션 정보
        List<OptionGroupData> rowInMasterOption = data.getAddPrdOptions();
        // Each add-product group gets its own row, tagged with its index i so the drop-down can
        // tell which group was tapped.
        for(int i=0; i<rowInMasterOption.size(); i++) {
            targetLayout = optionSectionLayout;
            targetLayout.addView(createOptionRow(rowInMasterOption.get(i), i));
        }
        
        return headerLayout;
    }
    
    /**
     * position is already shifted by one, so 0 is the first item row. Selected options come first,
     * then selected add products.
     */
    protected View getOptionRowView(int position, View convertView, ViewGroup parent) {
        
        View rowLayout;
        OptionRowHolder holder;
        // A view is reused only when its tag holds an OptionRowHolder, which excludes the header
        // layout. The listeners are attached once, when the view is inflated, and read their
        // target from the tags set below.
        if( convertView != null && convertView.getTag() instanceof OptionRowHolder ){
            rowLayout = convertView;
        } else {
            ViewGroup inflatedLayout = (ViewGroup)inflater.inflate(R.layout.option_row, null);
            holder = new OptionRowHolder(inflatedLayout);
            
            inflatedLayout.setTag(holder);
            holder.getMinus().setOnClickListener(minusClickListener);
            holder.getCount2().setOnTouchListener(this);
            holder.getPlus().setOnClickListener(plusClickListener);
            holder.getDelete().setOnClickListener(deleteClickListener);
            
            rowLayout = inflatedLayout;
        }
        
        List<SelectedOptionData> selectedOptionList = data.getSelectedOptions();
        List<SelectedAddPrdOptionData> rowInMasterOption = data.getSelectedAddPrdOptions();
        // 선택된 옵션 데이터 다음에 추가 구성 상품을 표시
        if( !selectedOptionList.isEmpty() && position < selectedOptionList.size()){          
            SelectedOptionData selectedOption = selectedOptionList.get(position);
            
            holder = (OptionRowHolder)rowLayout.getTag();
            holder.getTitle().setText(selectedOption.getTitle());
            holder.getCount2().setText(String.valueOf(selectedOption.getCnt()));
            holder.getPrice().setText(selectedOption.getPrice());
            holder.getMinus().setTag(selectedOption);
            holder.getCount2().setTag(selectedOption);
            holder.getPlus().setTag(selectedOption);
            holder.getDelete().setTag(selectedOption);
            // Selected options get a blue title and add products a near-black one. The colour is
            // reset on every bind because recycled views keep the previous colour.
            holder.getTitle().setTextColor(0xFF5D5FD6);
           
        } else {
            // Example: with 2 selected options, position 2 becomes index 0 in the add-product
            // list. An index outside that list leaves the row with whatever it last showed.
            int index = position - selectedOptionList.size();
            if(index >= 0 && index < rowInMasterOption.size()) {
                SelectedAddPrdOptionData product = rowInMasterOption.get(index);
                
                holder = (OptionRowHolder)rowLayout.getTag();
                holder.getTitle().setText(product.getTitle());
                holder.getCount2().setText(String.valueOf(product.getCnt()));
                holder.getPrice().setText(product.getPrice());
                holder.getMinus().setTag(product);
                holder.getCount2().setTag(product);
                holder.getPlus().setTag(product);
                holder.getDelete().setTag(product);
                holder.getTitle().setTextColor(0xFF1D1F24);
            }
        }
        
        // 10dp 값으로 지정
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    
        // padding is 10dp in pixels, e.g. 20px at a density of 2.0. The state codes pick which
        // border lines and bottom padding a row gets. Top and middle rows are drawn the same way,
        // and bottom and single rows are drawn the same way.
        int topside = 0; // 첫 row: 위 선만 표시
        int middle = 1; // 가운데 row: 위 선만 표시
        int bottomside = 2; // 마지막 row: 위아래 선 표시
        int singleside = 4; // 하나뿐인 row: 위아래 선 표시
        int backgroundSideState = 0;
      
        
        //리스트 첫번째 row와 리스트가 하나인 상태
        if( position == 0 && (selectedOptionList.size() + rowInMasterOption.size()) == 1 ){
            // Example: one selected option and no add products gives a total of 1, so position 0
            // is the single row.
            backgroundSideState = singleside;
        }
        //리스트가 2개 이상인 상태 첫번째 row
        else if( position == 0 ) {
            backgroundSideState = topside;
        }
        //리스트가 2개 이상이고 마지막 row
        else if( position == (selectedOptionList.size() + rowInMasterOption.size()) - 1 ) {         
            // Example: a total of 3 rows makes position 2 the last one, and it gets the bottom
            // line and bottom padding.
            backgroundSideState = bottomside;
        }
        //가운데에 있을때
        else {         
            backgroundSideState = middle;
        }
      
        // Both visibilities and the padding are set in every branch, so a recycled view never
        // keeps the state of its previous position.
        if(backgroundSideState == singleside) {
            rowLayout.findViewById(R.id.stroke_line_top).setVisibility(View.VISIBLE);
            rowLayout.findViewById(R.id.stroke_line_bottom).setVisibility(View.VISIBLE);
            rowLayout.setPadding(padding, 0, padding, padding);
        }
        else if(backgroundSideState == topside) {
            rowLayout.findViewById(R.id.stroke_line_top).setVisibility(View.VISIBLE);
            rowLayout.findViewById(R.id.stroke_line_bottom).setVisibility(View.GONE);
            rowLayout.setPadding(padding, 0, padding, 0);
        }        
        else if(backgroundSideState == middle) {
            rowLayout.findViewById(R.id.stroke_line_top).setVisibility(View.VISIBLE);
            rowLayout.findViewById(R.id.stroke_line_bottom).setVisibility(View.GONE);
            rowLayout.setPadding(padding, 0, padding, 0);
        }
        else if(backgroundSideState == bottomside) {
            rowLayout.findViewById(R.id.stroke_line_top).setVisibility(View.VISIBLE);
            rowLayout.findViewById(R.id.stroke_line_bottom).setVisibility(View.VISIBLE);
            rowLayout.setPadding(padding, 0, padding, padding);
        }
        return rowLayout;
    }
    
    /**
     * Handles only the minus and plus buttons of the header quantity row. getOptionCnt must hold
     * an integer string, or Integer.valueOf throws.
     */
    @Override
    public void onClick(View v) {
        //ImageButton을 눌러 동작한 경우
        switch(v.getId()){
        case R.id.option_header_text_row_minus:
            int curCount = Integer.valueOf(data.getOptionCnt()).intValue() - 1;
            // The count cannot drop below 1: at a count of 1 the new value would be 0, so nothing
            // is sent.
            if(curCount > 0) {
                OptionManager.getInstance().updateEmptyOption(curCount);
            }
            break;
        case R.id.option_header_text_row_plus:
            curCount = Integer.valueOf(data.getOptionCnt()).intValue() + 1;
            // Stops at 999, matching the three-character limit on the editor.
            if(curCount < 1000) {
                OptionManager.getInstance().updateEmptyOption(curCount);
            }
            break;
        }
    }
    /**
     * Each item row's minus button reads its data object from the tag and lowers its count, never
     * below 1.
     */
    private OnClickListener minusClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch(v.getId()){
            case R.id.option_added_row_minus:
                ImageButton minus = (ImageButton)v;
                Object minusObject = minus.getTag();
                if(minusObject instanceof SelectedOptionData) {
                    SelectedOptionData opt = (SelectedOptionData)minusObject;
                    if(opt.getCnt() > 1) {
                        opt.setCnt(opt.getCnt() - 1);
                        // The local object is changed first and OptionManager then gets its idx
                        // and the new count. The adapter itself does not call notifyDataSetChanged
                        // here.
                        OptionManager.getInstance().updateCountOptions(opt.getIdx(), opt.getCnt());
                    }
                } else if(minusObject instanceof SelectedAddPrdOptionData) {
                    SelectedAddPrdOptionData product = (SelectedAddPrdOptionData)minusObject;
                    if(product.getCnt() > 1) {
                        product.setCnt(product.getCnt() - 1);
                        OptionManager.getInstance().updateCountAddPrdOptions(product.getIdx(), product.getCnt());
                    }
                }        
            }
            
        }
        
    };
    
    private OnClickListener plusClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch(v.getId()){
            case R.id.option_added_row_plus:
                ImageButton plus = (ImageButton)v;
                Object plusObject = plus.getTag();
                if(plusObject instanceof SelectedOptionData) {
                    SelectedOptionData opt = (SelectedOptionData)plusObject;
                    // The upper bound is the data set's maximum count, shared by selected options
                    // and add products alike.
                    if(opt.getCnt() < data.getMaxCnt()) {
                        opt.setCnt(opt.getCnt() + 1);
                        OptionManager.getInstance().updateCountOptions(opt.getIdx(), opt.getCnt());
                    }
                } else if(plusObject instanceof SelectedAddPrdOptionData) {
                    SelectedAddPrdOptionData product = (SelectedAddPrdOptionData)plusObject;
                    if(product.getCnt() < data.getMaxCnt()) {
                        product.setCnt(product.getCnt() + 1);
                        OptionManager.getInstance().updateCountAddPrdOptions(product.getIdx(), product.getCnt());
                    }
                }
            }
            
        }
        
    };
    
    /**
     * Removal is left entirely to OptionManager, which gets the tagged object itself instead of an
     * index.
     */
    private OnClickListener deleteClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch(v.getId()){
            case R.id.option_added_row_delete:
                Object deleteObject = v.getTag();
                if(deleteObject instanceof SelectedOptionData) {
                    SelectedOptionData opt = (SelectedOptionData)deleteObject;
                    OptionManager.getInstance().removeSelectedOption2(opt);
                } else if(deleteObject instanceof SelectedAddPrdOptionData) {
                    SelectedAddPrdOptionData product = (SelectedAddPrdOptionData)deleteObject;
                    OptionManager.getInstance().removeAddProduct2(product);
                }
            }
        }
        
    };
    
    /**
     * Acts only on ACTION_UP and picks the input-panel mode from the id of the touched editor.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            try {
                OptionManager oMgr = OptionManager.getInstance();
                switch(v.getId()) {
                case R.id.option_header_input_row_edit:
                	// The tag may be an Integer idx or a list position. Going through toString and
                	// Integer.valueOf accepts either, and a tag that is not a number ends in the
                	// NumberFormatException handler.
                	int selectionNo = Integer.valueOf(v.getTag().toString());
                    oMgr.showInputPanel((EditText)v, OptionManager.OptionMode.OPTION, selectionNo);
                    AccessLogger.getInstance().sendAccessLog(context, "MPG0102");
                    break;
                case R.id.option_header_text_row_edit:
                    oMgr.showInputPanel((EditText)v, OptionManager.OptionMode.EMPTY_OPTION_COUNT, 0);
                    break;
                case R.id.option_added_row_count:
                    ISelectedOptionData optionRowItem = (ISelectedOptionData)v.getTag();
                    // Despite its name, currentCount holds the item's idx, not its count.
                    // OptionManager gets it as the third argument.
                    int currentCount = optionRowItem.getIdx();
                    if(optionRowItem instanceof SelectedOptionData){
                        oMgr.showInputPanel((EditText)v, OptionManager.OptionMode.SELECTED_OPTION_COUNT, currentCount);
                    } else if(optionRowItem instanceof SelectedAddPrdOptionData) {
                        oMgr.showInputPanel((EditText)v, OptionManager.OptionMode.SELECTED_ADD_PRODUCT_COUNT, currentCount);
                    }
                }
            } catch(NumberFormatException nfe) {
                // Logs the editor's current text along with the parse error; every view routed
                // here is an EditText, so the TextView cast holds.
                AppLog.error("11st-OptionAdapter", String.format("Invalid number format:%s. %s", ((TextView)v).getText().toString(), nfe.toString()), nfe);
            } catch(NullPointerException e) {
                AppLog.error("11st-OptionAdapter", "Invalid tag data." + e.toString(), e);
            }
        } 
        
        // Returning true consumes every touch event, so the editors' own touch handling is
        // skipped. Input goes only through the OptionManager panel.
        return true;
    }
    
    /**
     * Created with a null Handler. onReceiveResult only logs the result code, and the switch has
     * no cases.
     */
    protected class SoftInputResultReceiver extends ResultReceiver {
        protected SoftInputResultReceiver() {
            super((android.os.Handler) null);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            AppLog.debug("11st-OptionAdapter", "keyboard onReceiveResult resultCode:" + resultCode);
            super.onReceiveResult(resultCode, resultData);
            switch(resultCode) {
            default:
                break;
            }
        }
    };
    
        /**
         * Caches one item row's child views so a recycled row does not need to look them up again.
         * It is an inner class, so each holder keeps a reference to its adapter.
         */
        public class OptionRowHolder {
            TextView title;
            ImageButton minus;
            EditText count;
            ImageButton plus;
            TextView price;
            ImageButton delete;
            
            public OptionRowHolder(View row) {
                title = (TextView)row.findViewById(R.id.option_added_row_title);
                minus = (ImageButton)row.findViewById(R.id.option_added_row_minus);
                count = (EditText)row.findViewById(R.id.option_added_row_count);
                plus = (ImageButton)row.findViewById(R.id.option_added_row_plus);
                price = (TextView)row.findViewById(R.id.option_added_row_price);
                delete = (ImageButton)row.findViewById(R.id.option_added_row_delete);
            }

            public TextView getTitle() {
                return title;
            }

            public ImageButton getMinus() {
                return minus;
            }

            /**
             * Returns the count editor. onTouch tells it apart from the other editors by its id.
             */
            public EditText getCount2() {
                return count;
            }

            public ImageButton getPlus() {
                return plus;
            }

            public TextView getPrice() {
                return price;
            }

            public ImageButton getDelete() {
                return delete;
            }
            
        }
}
