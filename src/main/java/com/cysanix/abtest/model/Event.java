/*
 * Names a trackable event and the ids of the experiments it applies to, with the matching
 * Experiment objects where they could be resolved. ABTestModel builds events through fromJson,
 * resolving ids against its id map, and Experiment.collectEvents uses containsExperiment to attach
 * each event to its experiments.
 */
package com.cysanix.abtest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Event implements Parcelable {
	public String key;
	/**
	 * Holds Integer ids, so lookups and contains work by Integer equality.
	 */
	public List experimentIds;
	public List experiments;

	public static Event fromJson(JSONObject jsonObject, Map experimentsById) {
		if(jsonObject==null) return null;

		try {
			String key = jsonObject.optString("key", null);
			if(key==null) return null;
			// A missing experimentIds array throws, and the catch below turns that into a null
			// event.
			JSONArray jsonArray=jsonObject.getJSONArray("experimentIds");

			ArrayList experimentIds=new ArrayList();
			List experiments=new ArrayList();
			Integer eachId;
			Experiment experiment;
			for(int i=0; i<jsonArray.length(); i++) {
				// optInt gives -1 for a non-numeric entry, and any negative id rejects the whole
				// event.
				eachId=jsonArray.optInt(i, -1);
				if(eachId<0) return null;
				experimentIds.add(eachId);
				experiment=(Experiment)experimentsById.get(eachId);
				if(experiment!=null) {
					experiments.add(experiment);
				}
			}

			// experimentIds is declared ArrayList here, so the id-list constructor is chosen
			// instead of the List-of-experiments one.
			Event event=new Event(key, experimentIds);
			event.setExperiments(experiments);
			return event;

		} catch (Exception e) {}
		return null;
	}

	/**
	 * Picked when the argument's declared type is List; it derives the ids from the experiments
	 * given.
	 */
	public Event(String key, List experiments) {
		this.key=key;
		this.experiments=experiments;
		experimentIds=new ArrayList();
		for(Object temp : experiments) {
			Experiment experiment = (Experiment) temp;
			experimentIds.add(experiment.getId());
		}
	}

	public Event(String key, ArrayList experimentIds) {
		this.experiments=null;
		this.key=key;
		this.experimentIds=experimentIds;
	}

	public boolean containsExperiment(Experiment experiment) {
		// Matches by id, so a different Experiment instance with the same id also counts.
		return experimentIds.contains(experiment.getId());
	}

	public String getKey() {
		return key;
	}

	public final void setExperiments(List experiments) {
		this.experiments=experiments;
	}

	@Override
	public String toString() {
		return "Event{" +
				"key='" + key + '\'' +
				", experimentIds=" + experimentIds +
				'}';
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(key);
		dest.writeList(experimentIds);
	}

	public static final Creator<Event> CREATOR = new Creator<Event>() {
		@Override
		public Event createFromParcel(Parcel in) {
			Event obj = new Event();
			obj.key=(String)in.readValue(String.class.getClassLoader());
			obj.experimentIds = new ArrayList();
			in.readList(obj.experimentIds, Integer.class.getClassLoader());
			return obj;
		}

		@Override
		public Event[] newArray(int size) {
			return (new Event[size]);
		}

	};

	public Event() {
		experimentIds=null;
		experiments=null;
	}

}
