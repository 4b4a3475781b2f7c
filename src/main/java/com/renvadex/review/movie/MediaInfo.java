/*
 * Holds probed media properties as public fields and formats them as a readable multi-section
 * report. Callers fill the fields directly; nothing here checks them.
 */
package com.renvadex.review.movie;

public class MediaInfo {

	/**
	 * Both flags start false, so toString prints only the general section until a caller sets
	 * them.
	 */
	public boolean hasVideo = false;
	public boolean hasAudio = false;
	public long durationUS;

	public int width;
	public int height;
	public String videoCodec;
	public String videoCodecProfile;
	public float frameRate;
	public int videoBitRate;
	public int rotation;

	public String audioCodec;
	public int sampleRate;
	public int channelCount;
	public int audioBitRate;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("General Info\n");
		sb.append("Duration : " + durationUS + "\n\n");

		if (hasVideo) {
			sb.append("Video Info\n");
			sb.append("Size : " + width + "x" + height + "\n");

			sb.append("Codec : " + videoCodec + "\n");
			sb.append("Profile : " + videoCodecProfile + "\n");

			sb.append("Frame Rate : " + frameRate + "\n");
			sb.append("Bit Rate : " + videoBitRate + "\n");
			sb.append("Rotation : " + rotation + "\n");
			sb.append("\n");
		}

		if (hasAudio) {
			sb.append("Audio Info\n");
			sb.append("Codec : " + audioCodec + "\n");

			sb.append("Sample Rate : " + sampleRate + "\n");
			sb.append("Channel Count : " + channelCount + "\n");
			sb.append("Bit Rate : " + audioBitRate + "\n");
		}

		return sb.toString();
	}
}
