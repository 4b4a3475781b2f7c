/*
 * Holds one parsed A/B test configuration. It keeps the experiments and events, lookup maps by key
 * and id, and the map of which experiment the device takes part in for each exclusive group.
 * fromJson builds the experiments first, then the events that link to them by id. It then
 * constructs the model and at once calls loadRecords, so forced, active, selected, tracked and
 * participating state saved through AbTestUtils in earlier sessions is applied again. The save
 * methods each write one kind of state to its own file name, mostly as Experiment.toRecordString
 * records. loadRecords accepts a record only when both the experiment key and its id still match
 * the current model.
 */
package com.cysanix.abtest.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cysanix.abtest.util.AbTestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ABTestModel implements Parcelable {
	public String key;
	public List experiments;
	/**
	 * Filled by the constructor or CREATOR; the lookup maps stay null only after the no-arg
	 * constructor.
	 */
	public Map experimentsByKey=null;
	public Map experimentsById=null;
	/**
	 * Exclusive group key to the key of the experiment chosen for that group; held in memory until
	 * saveParticipating writes it.
	 */
	public Map participatingExclusive=null;
	public List events;
	/**
	 * Keyed by event key, so a later event with the same key replaces an earlier one; the
	 * synthetic visit and impression events, added last, win over same-named JSON events.
	 */
	public Map eventsByKey=null;

	public static ABTestModel fromJson(Context context, JSONObject jsonObject) {

		if(jsonObject==null) return null;

		try {
			String key = jsonObject.optString("key");
			JSONArray experimentsJsonArray=jsonObject.optJSONArray("experiments");
			JSONArray eventsJsonArray=jsonObject.optJSONArray("events");
			// All three parts are required, but empty arrays pass and give a model with no
			// experiments or no JSON events.
			if(AbTestUtils.isEmpty(key) || experimentsJsonArray==null || eventsJsonArray==null) {
				return null;
			}

			List experiments=new ArrayList();
			Map experimentsById=new HashMap();
			Experiment experiment;
			for(int i=0; i<experimentsJsonArray.length(); i++) {
				experiment=Experiment.fromJson(experimentsJsonArray.getJSONObject(i));
				// A single malformed experiment rejects the whole configuration instead of being
				// skipped.
				if(experiment==null) {
					return null;
				}
				experiments.add(experiment);
				// This map exists before the model so Event.fromJson can resolve ids; the
				// constructor builds its own separate map.
				experimentsById.put(experiment.getId(), experiment);
			}

			List events=new ArrayList();
			Event event;
			for(int i=0; i<eventsJsonArray.length(); i++) {
				// An id with no matching experiment stays in the event's id list but adds nothing
				// to its experiment list.
				event=Event.fromJson(eventsJsonArray.getJSONObject(i), experimentsById);
				if(event==null) {
					return null;
				}
				events.add(event);
			}

			ABTestModel model=new ABTestModel(key, experiments, events);
			// loadRecords runs inside this try, so an exception from a stored record, such as a
			// non-numeric id in the participating file, makes fromJson return null.
			model.loadRecords(context);

			return model;

		} catch (Exception e) {
			AbTestUtils.logException(e);
		}
		return null;
	}

	public ABTestModel(String key, List experiments, List events) {
		this.key=key;
		this.experiments=experiments;
		this.experimentsByKey=new HashMap();
		this.experimentsById=new HashMap();
		this.participatingExclusive=new HashMap();
		this.events=events;
		// Appended to the list passed in, so the caller's list grows by two; the List overload of
		// the Event constructor is chosen because the argument is declared as List, and it records
		// the id of every experiment.
		this.events.add(new Event("visit", experiments));
		this.events.add(new Event("impression", experiments));
		this.eventsByKey=new HashMap();
		Experiment experiment;
		for(Object temp : this.events) {
			Event event=(Event)temp;
			this.eventsByKey.put(event.getKey(), event);
		}
		for(Object temp : experiments) {
			experiment=(Experiment)temp;
			experimentsByKey.put(experiment.getKey(), experiment);
			experimentsById.put(experiment.getId(), experiment);
			// Receives the full list including the two synthetic events, so every experiment's
			// events contain at least visit and impression.
			experiment.collectEvents(events);
		}
	}

	public List getExperiments() {
		return experiments;
	}

	public Experiment getExperiment(String key) {
		return (Experiment)experimentsByKey.get(key);
	}

	/**
	 * Replaces any experiment already recorded for the same group.
	 */
	public void putParticipating(String exclusiveGroupKey, String experimentKey) {
		participatingExclusive.put(exclusiveGroupKey, experimentKey);
	}

	public String getParticipating(String exclusiveGroupKey) {
		return (String)participatingExclusive.get(exclusiveGroupKey);
	}

	public void saveParticipating(Context context) {
		if(context==null) return;

		List tmp=new ArrayList();
		Object key;
		for(Object obj : participatingExclusive.keySet()) {
			key=obj;
			// Each entry is group|experimentKey|experimentId, for example "grpA|btn_color|7"; the
			// id lets loadRecords drop the entry if that key later belongs to an experiment with
			// another id.
			tmp.add(String.format("%s|%s|%d", key, participatingExclusive.get(key), getExperiment((String)participatingExclusive.get(key)).getId()));
		}

		AbTestUtils.writeObject(context, tmp, "file_participating_exclusive_record");
	}

	public void saveTrackingEvents(Context context) {
		if(context==null) return;

		List list = new ArrayList();
		Experiment experiment;
		Variation variation;
		for(Object temp : getExperiments()) {
			experiment = (Experiment) temp;
			for (Object temp2 : experiment.getVariations()) {
				variation = (Variation) temp2;
				// A tracked variation is written here even if it is not the selected one; loading
				// it later also makes it the selected variation.
				if (variation.isTracked()) {
					list.add(experiment.toRecordString(variation.getKey()));
				}
			}
		}
		AbTestUtils.writeObject(context, list, "file_tracking_event_record");
	}

	public void saveVariations(Context context) {
		if(context==null) return;

		List list = new ArrayList();
		Experiment experiment;
		for(Object temp2 : getExperiments()) {
			experiment = (Experiment) temp2;
			// A NONE selection is not written, so after a restart the experiment has no selection
			// and decideVariation decides again.
			if (experiment.hasSelectedVariation() && !experiment.isNoneSelected()) {
				list.add(experiment.toRecordString(experiment.getSelectedVariation().getKey()));
			}
		}
		AbTestUtils.writeObject(context, list, "file_variation_record");
	}

	public void saveForced(Context context) {
		if(context==null) return;

		Map map = new HashMap();
		Experiment experiment;
		for(Object temp2 : getExperiments()) {
			experiment = (Experiment) temp2;
			// Stored as experiment key to variation key, the shape loadRecords reads back with
			// forceVariation.
			if (experiment.hasForcedVariation()) {
				map.put(experiment.getKey(), experiment.getForcedVariation().getKey());
			}
		}
		AbTestUtils.writeObject(context, map, "file_exp_force");
	}

	public void saveVisits(Context context) {
		if(context==null) return;

		Map map=new HashMap();
		Experiment exp;
		Variation variation;
		for(Object temp : getExperiments()) {
			exp=(Experiment)temp;

			for(Object temp2 : exp.getVariations()) {
				variation=(Variation)temp2;
				if(variation.isActive()) {
					// Key and value are the same record, so the map works as a set; loadRecords
					// reads only its keys.
					map.put(exp.toRecordString(variation.getKey()), exp.toRecordString(variation.getKey()));
				}
			}
		}
		AbTestUtils.writeObject(context, map, "file_visit_record");
	}

	public void loadRecords(Context context) {

		// forced variation loading

		Map forceData = null;
		// Each file is read in its own try, so a missing or unreadable file skips only that
		// section.
		try {
			forceData = (Map)AbTestUtils.readObject(context, "file_exp_force");
		} catch (Exception e) {
			AbTestUtils.logException(e);
		}
		if(forceData!=null) {
			for(Object obj : forceData.entrySet()) {
				Map.Entry<String, String> entry=(Map.Entry<String, String>)obj;
				// Forced entries for experiment keys no longer in the model are ignored.
				if(getExperiment(entry.getKey())!=null) {
					getExperiment(entry.getKey()).forceVariation(entry.getValue());
				}
			}
		}

		// active variation loading
		Map visitData = null;

		try {
			visitData = (Map)AbTestUtils.readObject(context, "file_visit_record");
		} catch (Exception e) {
			AbTestUtils.logException(e);
		}

		Variation variation;
		if(visitData!=null) {
			for(String record : (Set<String>)visitData.keySet()) {
				variation = findVariationFromRecord(record);
				if(variation!=null) {
					variation.setActive(true);
				}
			}
		}

		// selected variation loading

		List<String> variationData = null;
		try {
			variationData = (List)AbTestUtils.readObject(context, "file_variation_record");
		} catch (Exception e) {
			AbTestUtils.logException(e);
		}

		Experiment experiment;
		if(variationData!=null) {
			// Records whose experiment key or id no longer match, or whose variation is not found,
			// are skipped.
			for (String record : variationData) {
				experiment = findExperimentFromRecord(record);
				variation = findVariationFromRecord(record);
				if (experiment != null && variation != null) {
					experiment.setSelectedVariation(variation);
				}
			}
		}

		// tracking event loading

		List<String> trackingEventRecords = null;
		try {
			trackingEventRecords = (List)AbTestUtils.readObject(context, "file_tracking_event_record");
		} catch (Exception e) {
			AbTestUtils.logException(e);
		}

		// Runs after the selected-variation section, so a tracked record overrides the selection
		// loaded just before for the same experiment.
		if(trackingEventRecords!=null) {
			for (String record : trackingEventRecords) {
				experiment = findExperimentFromRecord(record);
				variation = findVariationFromRecord(record);
				if (experiment != null && variation != null) {
					experiment.setSelectedVariation(variation);
					variation.setTracked(true);
				}
			}
		}

		// exclusive participating loading

		List<String> participatingData = null;
		try {
			participatingData = (List)AbTestUtils.readObject(context, "file_participating_exclusive_record");
		} catch (Exception e) {
			AbTestUtils.logException(e);
		}

		if(participatingData!=null) {
			String elements[];
			int id;
			for (String record : participatingData) {
				// The limit of 3 keeps any further '|' in the third part; "grpA|btn_color|7" gives
				// grpA, btn_color and 7.
				elements = record.split("\\|", 3);
				if (elements.length != 3) {
					continue;
				}

				String exclusiveKey = elements[0];
				String experimentKey = elements[1];
				// A non-numeric third part throws NumberFormatException out of loadRecords.
				id = Integer.parseInt(elements[2]);
				experiment = getExperiment(experimentKey);

				if (!(experiment == null || experiment.getId() != id)) {
					putParticipating(exclusiveKey, experimentKey);
				}
			}
		}

	}

	// records have the form experimentKey|experimentId|1|variationKey
	public final Experiment findExperimentFromRecord(String record) {
		Experiment experiment;
		// find() lets the pattern match inside a longer string; the experiment key cannot contain
		// '|', but the variation key can. "btn_color|7|1|blue" gives btn_color, 7 and blue.
		Pattern p = Pattern.compile("([^|]+)\\|(\\d+)\\|1\\|(.+)");
		Matcher m = p.matcher(record);
		if(m.find()) {
			String experimentKey = m.group(1);
			int experimentId = Integer.parseInt(m.group(2));
			experiment = getExperiment(experimentKey);
			// A record is rejected when the key now belongs to an experiment with another id, so
			// state from an older configuration is not applied.
			if (!(experiment == null || experiment.getId() != experimentId)) {
				return experiment;
			}
		}
		return null;
	}

	public final Variation findVariationFromRecord(String record) {
		Experiment experiment;
		Variation variation;
		Pattern p = Pattern.compile("([^|]+)\\|(\\d+)\\|1\\|(.+)");
		Matcher m = p.matcher(record);
		if(m.find()) {
			String experimentKey = m.group(1);
			int experimentId = Integer.parseInt(m.group(2));
			String variationKey = m.group(3);
			experiment = getExperiment(experimentKey);
			if (!(experiment == null || experiment.getId() != experimentId)) {
				// Only the first variation group is searched, the same group that toRecordString
				// used when writing the record.
				variation = ((VariationGroup) experiment.getVariationGroups().get(0)).getVariation(variationKey);
				if (variation == null) {
					return null;
				}
				return variation;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return "ABTestModel{" +
				"key='" + key + '\'' +
				", experiments=" + experiments +
				", events=" + events +
				'}';
	}


	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only key, experiments and events are written; CREATOR rebuilds the lookup maps from them and
	 * starts with an empty participation map.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(key);
		dest.writeList(experiments);
		dest.writeList(events);
	}

	public static final Creator<ABTestModel> CREATOR = new Creator<ABTestModel>() {
		public ABTestModel createFromParcel(Parcel in) {
			// The no-arg constructor is used, so the visit and impression events are not added a
			// second time; they already travel in the written event list. collectEvents is not run
			// either.
			ABTestModel obj = new ABTestModel();
			obj.key=(String)in.readValue(String.class.getClassLoader());
			obj.experiments = new ArrayList();
			in.readList(obj.experiments, Experiment.class.getClassLoader());
			obj.events = new ArrayList();
			in.readList(obj.events, Event.class.getClassLoader());
			obj.experimentsByKey=new HashMap();
			obj.experimentsById=new HashMap();
			obj.participatingExclusive=new HashMap();
			obj.eventsByKey=new HashMap();
			for(Object temp : obj.experiments) {
				Experiment experiment=(Experiment)temp;
				obj.experimentsByKey.put(experiment.getKey(), experiment);
				obj.experimentsById.put(experiment.getId(), experiment);
			}
			for(Object temp : obj.events) {
				Event event=(Event)temp;
				obj.eventsByKey.put(event.getKey(), event);
			}
			return obj;
		}

		public ABTestModel[] newArray(int size) {
			return (new ABTestModel[size]);
		}

	};

	/**
	 * Leaves every collection null; only CREATOR uses it, and it fills them right after.
	 */
	public ABTestModel() {
		experiments=null;
		experimentsByKey=null;
		experimentsById=null;
		participatingExclusive=null;
		events=null;
		eventsByKey=null;
	}

}
