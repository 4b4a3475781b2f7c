/*
 * Builds the encrypted payload for a digit keypad whose layout can be shuffled. init picks random
 * virtual layout dimensions and a digit order, encrypts that description, and picks one grid cell
 * to leave blank. Each touch is scaled from view coordinates into the virtual layout and stored as
 * its own JWE string. getResult turns the whole KeyData into JSON and wraps it in JWE again. init
 * must run before any other method, because it creates encData, layoutInfo, gson and numberOrder.
 */
package com.renvadex.securekeypad.crypto;

import com.renvadex.securekeypad.data.KeyData;
import com.renvadex.securekeypad.data.ViewRect;
import com.google.gson.Gson;

import java.security.SecureRandom;

public class DataCreator {

	/**
	 * Grid size used for both the virtual layout and the blank-cell rectangle: 3 rows of 4
	 * columns, so 12 cells.
	 */
	static final int ROW = 3;
	static final int COLUMN = 4;

	private int[] numberOrder;
	private KeyData encData;
	private KeyData.LayoutInfo layoutInfo;
	private String publicKey;
	private Gson gson;

	private int emptyIndex;

	private static final boolean enableEncryption = true;

	private static final SecureRandom secureRandom = new SecureRandom();

	private String encryptJwe(String sData){
		return Jose.makeJweRsa(publicKey, sData);
	}

	/**
	 * Maps a cell index to its rectangle, filling each row left to right: index 6 in a 400x300
	 * area gives column 2, row 1 and a 100x100 cell, so the rectangle is (200, 100, 100, 100);
	 * integer division drops any remainder of w or h.
	 */
	private ViewRect getEmptyScope(int w, int h, int index){
		int x = index % COLUMN;
		int y = index / COLUMN;

		int rectW = w / COLUMN;
		int rectH = h / ROW;

		return new ViewRect(x * rectW, y * rectH, rectW, rectH);
	}

	/**
	 * Inclusive at both ends: nextInt(max - min + 1) yields 0..max-min, so randomRange(100, 4000)
	 * can return 100 and 4000.
	 */
	private int randomRange(int min, int max) {
		return secureRandom.nextInt(max - min + 1) + min;
	}

	//클릭 좌표를 레이아웃 크기 기준 좌표로 변환
	public DataCreator addPosition(int w, int h, float x, float y){
		// Scales the touch into virtual-layout units: x=50 in a 200-wide view with layout width
		// 1000 gives 1000*50/200 = 250.
		KeyData.Position position = new KeyData.Position(layoutInfo.width * x / w, layoutInfo.height * y / h);

		Gson gson = new Gson();
		String sData = gson.toJson(position);

		if(enableEncryption) {
			sData = encryptJwe(sData);
		}

		encData.positions.add(sData);

		return this;
	}

	public void clearPositions(){
		encData.positions.clear();
	}

	public int getEmptyIndex(){
		return emptyIndex;
	}

	public int[] getNumberOrder(){
		return numberOrder;
	}

	public int getPositionSize(){
		return encData.positions.size();
	}

	public String getResult(){
		// layoutInfo and each position are already JWE strings, so this second encryption wraps
		// ciphertexts inside another ciphertext.
		String result = gson.toJson(encData);

		if(enableEncryption) {
			result = encryptJwe(result);
		}

		return result;
	}

	public DataCreator init(String publicKey, boolean isShuffle){
		// Allocated before makeNumberOrder is called below, because that method fills this array
		// in place and would fail on a null field.
		numberOrder = new int[10];

		this.publicKey = publicKey;
		gson = new Gson();
		encData = new KeyData();
		layoutInfo = new KeyData.LayoutInfo(ROW, COLUMN, randomRange(100,4000), randomRange(100,4000), makeNumberOrder(isShuffle));

		String sData = gson.toJson(layoutInfo);

		if(enableEncryption) {
			sData = Jose.makeJweRsa(publicKey, sData);
		}

		encData.layoutInfo = sData;

		// Any of the first ten cells (0..9) can become blank; the stored rectangle uses the
		// virtual dimensions, while isEmptyScope recomputes it from the size it is given.
		emptyIndex = randomRange(0, 9);
		encData.emptyRects.add(encryptJwe(gson.toJson(getEmptyScope(layoutInfo.width, layoutInfo.height, emptyIndex))));

		return this;
	}

	/**
	 * Bounds are half-open, so a touch exactly on the edge shared by two cells falls in only one
	 * of them.
	 */
	public boolean isEmptyScope(int w, int h, float x, float y){
		ViewRect emptyScope = getEmptyScope(w, h, emptyIndex);
		return (
				x >= emptyScope.x
						&& x < emptyScope.x + emptyScope.w
						&& y >= emptyScope.y
						&& y < emptyScope.y + emptyScope.h
		);
	}

	public int[] makeNumberOrder(boolean isRandom){
		// Fills the order 1..9 and then 0, that is [1,2,3,4,5,6,7,8,9,0].
		for(int i=0; i< numberOrder.length;i++){
			numberOrder[i] = i + 1;
			if(numberOrder[i] == 10) numberOrder[i] = 0;
		}

		if(isRandom){
			// Fisher–Yates shuffle: for each i, j is drawn from 0..i, which makes every
			// permutation equally likely. The returned array is the field itself, so
			// getNumberOrder sees the same order.
			for(int i = numberOrder.length - 1; i > 0; i--){
				int j = secureRandom.nextInt(i + 1);
				int tmp = numberOrder[i];
				numberOrder[i] = numberOrder[j];
				numberOrder[j] = tmp;
			}
		}

		return numberOrder;
	}

	/**
	 * Drops the most recent touch; on an empty list it does nothing.
	 */
	public void removePosition(){
		if(encData.positions.size() > 0) {
			encData.positions.remove(encData.positions.size() - 1);
		}
	}
}
