/*
 * Models one experiment: its identity, sampling, date window, status, variation groups, optional
 * exclusive group and audience filter. It also holds the runtime choice, a forced and a selected
 * variation. fromJson checks and builds it. ABTestModel attaches events through collectEvents and
 * restores the forced and selected variations from files. decideVariation then picks the variation
 * to show in a fixed priority: forced, status, winner, existing selection, audience filter,
 * strategy. Every variation lookup uses only the first variation group.
 */
package com.cysanix.abtest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cysanix.abtest.strategy.SelectionStrategy;
import com.cysanix.abtest.util.AbTestUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Experiment implements Parcelable {

	public static enum STATUS {

	    NONE("none"),
		RUNNING("running"),
		WINNER("winner"),
		DRAFT("draft"),
		STOP("stop"),
		;
		String value;

		STATUS(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Any unrecognised value maps to NONE; "paused", for example, becomes NONE, which
		 * decideVariation treats as not running.
		 */
		public static STATUS fromValue(String value) {
			switch (value) {
			case "running": return RUNNING;
			case "winner": return WINNER;
			case "draft": return DRAFT;
			case "stop": return STOP;
			}
			return NONE;
		}

	}

	public static Experiment fromJson(JSONObject jsonObject) {
		if(jsonObject==null) return null;

		try {
			int id = jsonObject.optInt("id", -1);
			String key = jsonObject.optString("key", null);
			int sampling = jsonObject.optInt("sampling", -1);
			// The isNull check makes a JSON null give no date, since optString would return the
			// text "null" for it.
			String startDateJson=jsonObject.isNull("startDate") ? null : jsonObject.optString("startDate", null);
			Date startDate=null;
			if(startDateJson!=null) {
				// The ParsePosition form returns null instead of throwing when the text does not
				// fit the pattern, so a bad date leaves the field null.
				startDate= dateFormat.parse(startDateJson, new ParsePosition(0));
			}
			String endDateJson=jsonObject.isNull("endDate") ? null : jsonObject.optString("endDate", null);
			Date endDate=null;
			if(endDateJson!=null) {
				endDate= dateFormat.parse(endDateJson, new ParsePosition(0));
			}
			String statusString=jsonObject.optString("status", null);
			// Required: a missing array throws, and the catch returns null.
			JSONArray jsonArray=jsonObject.getJSONArray("variationGroup");

			if(id<0 || key==null || sampling<0 || statusString==null) {
				return null;
			}

			ConditionSet audienceFilter=null;
			if(jsonObject.has("audienceFilter")) {
				JSONArray audienceFilterArray = jsonObject.optJSONArray("audienceFilter");
				if(audienceFilterArray!=null) {
					audienceFilter = ConditionSet.fromJsonArray(audienceFilterArray);
				}
			}

			List variationGroups=new ArrayList();
			VariationGroup eachGroup;
			for(int i=0; i<jsonArray.length(); i++) {
				eachGroup=VariationGroup.fromJson(jsonArray.getJSONObject(i));
				// One invalid variation group rejects the whole experiment.
				if(eachGroup==null) return null;
				variationGroups.add(eachGroup);
			}

			ExclusiveGroup exclusiveGroup = null;
			if (jsonObject.has("exclusiveGroup") && !jsonObject.isNull("exclusiveGroup")) {
				// An invalid exclusive group becomes null without rejecting the experiment.
				exclusiveGroup = ExclusiveGroup.fromJson(jsonObject.getJSONObject("exclusiveGroup"));
			}

			return new Experiment(id, key, sampling, startDate, endDate, STATUS.fromValue(statusString), variationGroups, exclusiveGroup,
					audienceFilter);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public Experiment(Integer id, String key, Integer sampling, Date startDate, Date endDate, STATUS status, List variationGroups, ExclusiveGroup exclusiveGroup,
					  ConditionSet audienceFilter) {
		this.id = id;
		this.key = key;
		this.sampling = sampling;
		this.startDate = startDate;
		this.endDate = endDate;
		this.status = status;
		this.audienceFilter = audienceFilter;
		this.variationGroups = variationGroups;
		this.exclusiveGroup = exclusiveGroup;
	}

	public List getVariationGroups() {
		return variationGroups;
	}

	public List<Variation> getVariations() {
		// Requires at least one variation group; only the first is used.
		return ((VariationGroup) variationGroups.get(0)).getVariations();
	}
	public Variation getWinnerVariation() {

		List list = getVariations();
		Variation result = null;
		// If several variations are marked winner, the last one is returned. It is also stored as
		// the selection; with no winner the result is null and the selection is left as it was.
		for(int i=0; i<list.size(); i++) {
			Variation variation = (Variation) list.get(i);
			if(variation.getWinner() == 1) {
				result = variation;
				selectedVariation = variation;
			}
		}
		return result;
	}

	public boolean isWinner() {
		return STATUS.WINNER == status;
	}

	public boolean isRunning() {
		return STATUS.RUNNING == status;
	}

	public boolean hasSelectedVariation() {
		return selectedVariation!=null;
	}

	public boolean hasForcedVariation() {
		return forcedVariation!=null;
	}
	public boolean isNoneSelected() {
		// True only for a selection whose key is literally "NONE", the key getNoneVariation looks
		// up.
		return this.selectedVariation != null && "NONE".equals(this.selectedVariation.getKey());
	}

	public void clearSelectedVariation() {
		this.selectedVariation = null;
	}

	public void clearForcedVariation() {
		this.forcedVariation = null;
	}

	public void setSelectedVariation(Variation selectedVariation) {
		this.selectedVariation = selectedVariation;
	}

	public void selectVariation(String variationKey) {
		setSelectedVariation(((VariationGroup) variationGroups.get(0)).getVariation(variationKey));
	}

	public void setStrategy(SelectionStrategy strategy) {
		this.strategy = strategy;
	}

	public void forceVariation(String variationKey) {
		this.forcedVariation=((VariationGroup) variationGroups.get(0)).getVariation(variationKey);
	}

	/**
	 * Appends without clearing, so calling it twice lists each matching event twice.
	 */
	public void collectEvents(List allEvents) {
		Event event;
		for(Object temp : allEvents) {
			event=(Event)temp;
			if(event.containsExperiment(this)) {
				events.add(event);
			}
		}
	}

	public boolean hasEvent(String key) {
		for(Object temp : this.events) {
			Event event=(Event)temp;
			if(event.getKey().equals(key))
				return true;
		}
		return false;
	}


	public Variation decideVariation(Map customData) {
		Variation variation;

		// A forced variation applies before any status check, so even a draft or stopped
		// experiment returns it. It also becomes the selection.
		if(hasForcedVariation()) {
			variation = getForcedVariation();
			selectVariation(variation.getKey());
			return variation;
		}

		if(!(isRunning() || isWinner())) {
			return getNoneVariation();
		}

		if(isWinner()) {
			return getWinnerVariation();
		}

		// An earlier selection sticks across calls, so the audience filter and strategy run only
		// for the first decision.
		if(hasSelectedVariation()) {
			return getSelectedVariation();
		}

		if(audienceFilter!=null) {
			// A filtered-out user gets NONE but nothing is stored, so the filter is checked again
			// on the next call.
			if(!audienceFilter.matches(customData)) {
				return getNoneVariation();
			}
		}

		// With no strategy, or one that returns null, the result falls through to NONE and nothing
		// is stored.
		if(strategy!=null) {
			variation=strategy.select(this);
			if(variation!=null) {
				setSelectedVariation(variation);
				return variation;
			} else {
				AbTestUtils.logException(new UnsupportedOperationException("decideVariation logic returns null"));
			}
		}

		return getNoneVariation();
	}

	public ExclusiveGroup getExclusiveGroup() {
		return exclusiveGroup;
	}

	public Integer getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public Variation getNoneVariation() {
		return ((VariationGroup) variationGroups.get(0)).getVariation("NONE");
	}

	@Override
	public String toString() {
		return "Experiment{" +
				"id=" + id +
				", key='" + key + '\'' +
				", sampling=" + sampling +
				", startDate=" + startDate +
				", endDate=" + endDate +
				", status='" + status + '\'' +
				", variationGroup=" + variationGroups +
				'}';
	}

	public Integer getSampling() {
		return sampling;
	}

	public STATUS getStatus() {
		return status;
	}

	// record format: experimentKey|experimentId|1|variationKey
	public String toRecordString(String variationKey) {
		// For key "btn_color", id 7 and variation "blue" this gives "btn_color|7|1|blue"; the
		// variation key is read back from the first group, so it must exist there.
		return String.format("%s|%d|1|%s", getKey(), getId(), getVariation(variationKey).getKey());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match CREATOR. Both dates must be set, and they go out as epoch
		// milliseconds. Events, audienceFilter, strategy and the selected and forced variations
		// are not written, so an unparceled experiment has an empty events list and nulls for the
		// rest.
		dest.writeValue(id);
		dest.writeValue(key);
		dest.writeValue(sampling);
		dest.writeValue(startDate.getTime());
		dest.writeValue(endDate.getTime());
		dest.writeValue(status.getValue());
		dest.writeList(variationGroups);
		dest.writeValue(exclusiveGroup);
	}

	public Integer id;
	public String key;
	public Integer sampling;
	public Date startDate;
	public Date endDate;
	public STATUS status;
	public List variationGroups = null;
	public ExclusiveGroup exclusiveGroup = null;
	/**
	 * Starts empty and is filled only by collectEvents; hasEvent searches this list.
	 */
	public List events = new ArrayList();
	public ConditionSet audienceFilter = null;
	public SelectionStrategy strategy;


	public static final Parcelable.Creator<Experiment> CREATOR = new Parcelable.Creator<Experiment>() {
		@Override
		public Experiment createFromParcel(Parcel in) {
			Experiment obj = new Experiment();
			obj.id=(Integer)in.readValue(Integer.class.getClassLoader());
			obj.key=(String)in.readValue(String.class.getClassLoader());
			obj.sampling=(Integer)in.readValue(Integer.class.getClassLoader());
			obj.startDate = new Date((Long)in.readValue(Object.class.getClassLoader()));
			obj.endDate = new Date((Long)in.readValue(Object.class.getClassLoader()));
			obj.status = STATUS.fromValue((String)in.readValue(String.class.getClassLoader()));
			obj.variationGroups = new ArrayList();
			in.readList(obj.variationGroups, VariationGroup.class.getClassLoader());
			obj.exclusiveGroup = (ExclusiveGroup) in.readValue(ExclusiveGroup.class.getClassLoader());
			return obj;
		}

		@Override
		public Experiment[] newArray(int size) {
			return (new Experiment[size]);
		}

	};


	/**
	 * Set by decideVariation, getWinnerVariation, selectVariation and ABTestModel.loadRecords, and
	 * saved by saveVariations unless it is the NONE variation.
	 */
	public Variation selectedVariation = null;
	public Variation forcedVariation = null;

	public Variation getSelectedVariation() {
		return selectedVariation;
	}

	public Variation getForcedVariation() {
		return forcedVariation;
	}


	public Variation getVariation(String variationKey) {
		return ((VariationGroup) this.variationGroups.get(0)).getVariation(variationKey);
	}

	public Experiment() {
	}

	/**
	 * A single instance shared by every fromJson call; 'Z' expects a numeric offset such as +0900.
	 */
	public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
}
