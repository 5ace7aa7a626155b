/*
 * Picks a color from a fixed palette by hashing a key, so equal keys with stable hash codes always
 * get the same color; MATERIAL and DEFAULT are two ready-made palettes, and create wraps any other
 * list.
 */
package com.melvevik.reference.androidclass;

import java.util.Arrays;
import java.util.List;

public class ColorGenerator {
	public static ColorGenerator MATERIAL = create(Arrays.asList(0xFFE57373,
			0xFFF06292, 0xFFBA68C8, 0xFF9575CD, 0xFF7986CB, 0xFF64B5F6,
			0xFF4FC3F7, 0xFF4DD0E1, 0xFF4DB6AC, 0xFF81C784, 0xFFAED581,
			0xFFFF8A65, 0xFFD4E157, 0xFFFFD54F, 0xFFFFB74D, 0xFFA1887F,
			0xFF90A4AE, 0xFF5DB6AC, 0xFF91C784, 0xFFEED581, 0xFFAF8A65,
			0xFF14E157, 0xFF2FD54F, 0xFF3FB74D, 0xFF41887F, 0xFF50A4AE,
			0xFF60A4AE, 0xFF70A4AE, 0xFF80A4AE, 0xFF90A4AE));
	private final List<Integer> mColors;

	public static ColorGenerator DEFAULT = create(Arrays.asList(0xFFF16364,
			0xFFF58559, 0xFFF9A43E, 0xFFE4C62E, 0xFF67BF74, 0xFF59A2BE,
			0xFF2093CD, 0xFFAD62A7, 0xFF805781));

	
	public static ColorGenerator create(List<Integer> colorList) {
		return new ColorGenerator(colorList);
	}

	private ColorGenerator(List<Integer> colorList) {
		mColors = colorList;
	}

	/**
	 * The index is the absolute hash modulo the palette size: with the nine-color DEFAULT palette,
	 * a hash of 20 gives 20 % 9 = 2, the third color.
	 */
	public int getColor(Object key) {
		// should always return same color for same key
		return mColors.get(Math.abs(key.hashCode()) % mColors.size());
	}
}
