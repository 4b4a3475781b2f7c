package com.soltato.magicvkeypad;

import android.app.Activity;
import android.widget.ImageButton;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The keys of a keypad screen: their order (numbers shuffled), the blank dummy keys placed at
 * random in each character row, the character each key types (kept in the key's tag, 0 for a
 * blank) and the key images by set (201 lower case, 202 upper case, 203 pressed, 204 symbols).
 */
class KeypadSetting {
	private static final SecureRandom RANDOM = new SecureRandom();
	/** Rows of the character keypad: numbers, then three rows of letters. */
	private static final String[] LOWER = {"1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"};
	private static final String[] UPPER = {"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};
	private static final String[] SYMBOL = {"1234567890", "!@#$%^&*()", "-_=+[]{};", ":'\",.?/"};

	private final Activity activity;
	private final ResourceIdLookup lookup;
	private ArrayList keyOrder = new ArrayList();
	/** Blank key positions of each character row (index 0 = row 1). */
	private final List<List<Integer>> randomRows = new ArrayList<List<Integer>>();
	private int randomCount = 2;

	KeypadSetting(Activity activity) {
		this.activity = activity;
		this.lookup = new ResourceIdLookup(activity);
	}

	/** One random digit, from min (inclusive) to max (exclusive). */
	static String randomString(int min, int max) {
		return String.valueOf(min + RANDOM.nextInt(max - min));
	}

	static String toDisplayString(byte b) {
		return String.valueOf((char) (b & 0xFF));
	}

	static String encodeBytes(byte b) {
		return toDisplayString(b);
	}

	/** The digits '0' to '9' in a new random order. */
	static ArrayList randomValue() {
		ArrayList<Byte> order = new ArrayList<Byte>();
		for (byte d = '0'; d <= '9'; d++) {
			order.add(d);
		}
		Collections.shuffle(order, RANDOM);
		return order;
	}

	// ----- numeric keypad -----

	ImageButton[] initKeys(ImageButton[] keys) {
		return findKeys(keys.length, "num_key_");
	}

	ImageButton[] initRowKeys(ImageButton[] keys) {
		return findKeys(keys.length, "row_num_key_");
	}

	private ImageButton[] findKeys(int count, String prefix) {
		ImageButton[] keys = new ImageButton[count];
		for (int i = 0; i < count; i++) {
			keys[i] = (ImageButton) activity.findViewById(lookup.getId(prefix + i));
		}
		return keys;
	}

	/** Puts the digits on the keys in the given order (or in plain order 1..9, 0 without replace). */
	void setupKeys(ImageButton[] numKey, ImageButton[] rowNumKey, boolean useReplace, ArrayList random) {
		if (useReplace && random != null) {
			keyOrder = new ArrayList(random);
		} else {
			keyOrder = new ArrayList();
			for (char c : LOWER[0].toCharArray()) {
				keyOrder.add((byte) c);
			}
		}
		for (int i = 0; i < numKey.length; i++) {
			byte digit = ((Byte) keyOrder.get(i)).byteValue();
			int image = lookup.getDrawable("magicv_num_" + (char) digit);
			numKey[i].setTag(digit);
			numKey[i].setImageResource(image);
			rowNumKey[i].setTag(digit);
			rowNumKey[i].setImageResource(image);
		}
	}

	ArrayList getKeyOrder() {
		return keyOrder;
	}

	// ----- character keypad -----

	/** Picks the blank key positions: two in each row, four in the third. */
	void generateRandomValues() {
		randomRows.clear();
		for (int row = 0; row < LOWER.length; row++) {
			int blanks = row == 2 ? 4 : 2;
			List<Integer> slots = new ArrayList<Integer>();
			for (int i = 0; i < LOWER[row].length() + blanks; i++) {
				slots.add(i);
			}
			Collections.shuffle(slots, RANDOM);
			List<Integer> picked = new ArrayList<Integer>(slots.subList(0, blanks));
			Collections.sort(picked);
			randomRows.add(picked);
		}
	}

	/** Blank positions of row (1-based). */
	List<Integer> getRandomRow(int row) {
		return randomRows.get(row - 1);
	}

	/** Restores the blank positions kept in a result (null cells are left out). */
	void applyRandomValues(Integer[][] rows) {
		randomRows.clear();
		for (Integer[] row : rows) {
			List<Integer> picked = new ArrayList<Integer>();
			for (Integer slot : row) {
				if (slot != null) {
					picked.add(slot);
				}
			}
			randomRows.add(picked);
		}
	}

	/** How many of each row's blank positions show as blank keys (the third row shows twice as many). */
	void setRandomCount(int count) {
		randomCount = count;
	}

	private boolean isBlank(int row, int slot) {
		List<Integer> picked = randomRows.get(row);
		int shown = Math.min(picked.size(), row == 2 ? randomCount * 2 : randomCount);
		return picked.subList(0, shown).contains(slot);
	}

	private int slotCount(int row) {
		return LOWER[row].length() + (row == 2 ? randomCount * 2 : randomCount);
	}

	ImageButton[] createNumKeys() {
		return findKeys(slotCount(0), "char_num_key_");
	}

	ImageButton[] createCharKeys() {
		List<ImageButton> keys = new ArrayList<ImageButton>();
		for (int row = 1; row < LOWER.length; row++) {
			for (ImageButton key : findKeys(slotCount(row), "char_key_" + row + "_")) {
				keys.add(key);
			}
		}
		return keys.toArray(new ImageButton[0]);
	}

	void applyKeyImages(ImageButton[] numKeys, ImageButton[] charKeys) {
		applySet(201, LOWER, numKeys, charKeys);
	}

	void applyUpperCaseImages(ImageButton[] numKeys, ImageButton[] charKeys) {
		applySet(202, UPPER, numKeys, charKeys);
	}

	/** The second layer of the keypad: the symbols (set 204). */
	void applyLowerCaseImages(ImageButton[] numKeys, ImageButton[] charKeys) {
		applySet(204, SYMBOL, numKeys, charKeys);
	}

	/** Sets each key's character (tag) and image; a blank key types nothing. */
	private void applySet(int set, String[] rows, ImageButton[] numKeys, ImageButton[] charKeys) {
		int index = 0;
		for (int row = 0; row < rows.length; row++) {
			ImageButton[] keys = row == 0 ? numKeys : charKeys;
			int offset = row == 0 ? 0 : index;
			int letter = 0;
			for (int slot = 0; slot < slotCount(row); slot++) {
				ImageButton key = keys[offset + slot];
				if (isBlank(row, slot)) {
					key.setTag((byte) 0);
					key.setImageResource(lookup.getDrawable("transparent"));
				} else {
					key.setTag((byte) rows[row].charAt(letter));
					key.setImageResource(getKeyImageId(set, row * 10 + letter));
					letter++;
				}
			}
			if (row > 0) {
				index += slotCount(row);
			}
		}
	}

	/** Image of key number index (row * 10 + position) in an image set. */
	int getKeyImageId(int set, int index) {
		return lookup.getDrawable("magicv_key_" + set + "_" + index);
	}

	/** dp in pixels: the keyboard's offset from the bottom of the preview. */
	float getKeyboardOffset(int dp) {
		return dp * activity.getResources().getDisplayMetrics().density;
	}
}
