/*
 * Keeps a first-in, first-out queue of colours in a list the caller owns: pushColor appends a
 * fresh triple at the end and popColor takes from index 0.
 */
package com.almenia.saxindo4;

import java.util.ArrayList;
import java.util.Random;

/**
 * Fills and drains the queue of RGB triples that colours the share button.
 */
public class ColorGenerator {

	private static Random random = new Random();

	/** Appends one random colour: red, green and blue, each from 0 to 255. */
	public static void pushColor(ArrayList<ArrayList<Integer>> colors) {
		ArrayList<Integer> color = new ArrayList<>();
		for (int i = 0; i < 3; i++)
			color.add(random.nextInt(256));
		colors.add(color);
	}

	/** Removes and returns the oldest colour. */
	public static ArrayList<Integer> popColor(ArrayList<ArrayList<Integer>> colors) {
		// Throws IndexOutOfBoundsException on an empty list.
		return colors.remove(0);
	}
}
