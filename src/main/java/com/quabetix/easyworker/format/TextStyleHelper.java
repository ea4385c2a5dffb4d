/*
 * Static text helpers: money formatting with two decimals and a currency mark, an MD5 hex digest,
 * substring replacement, and two ways to show two differently styled parts in one TextView,
 * through HTML font tags or through color and size spans. The methods share no state and can each
 * be called on their own.
 */
package com.quabetix.easyworker.format;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.mykar.framework.util.DensityUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextStyleHelper {
	public static String formatPrice(double price) {
		String result = new String();
		// %.2f rounds to two decimals in the default locale, so 3.456 gives ￥3.46.
		result = String.format("%s%.2f", "￥", price);
		return result;
	}

	public static String formatDecimal(double price) {
		String result = new String();
		result = String.format("%.2f", price);
		return result;
	}

	public static String formatYuan(double price) {
		String result = new String();
		// The unit follows the number, so 12 gives 12.00元.
		result = String.format("%.2f%s", price, "元");
		return result;
	}

	public static String md5Hex(String message) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// Digests the string's bytes in the platform default charset.
			md.update(message.getBytes());
			byte[] hash = md.digest();
			// Two hex characters per digest byte, so the 16-byte MD5 result yields 32 lowercase
			// characters.
			char[] hex = new char[hash.length * 2];
			int index = 0;
			char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',
					'8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
			for (int i = 0; i < hash.length; i++) {
				// The byte is sign-extended into an int, and the 0xF masks keep only its two
				// nibbles. Example: byte 0xFF becomes -1, and both (-1 >>> 4) & 0xF and -1 & 0xF
				// are 15, giving ff.
				int digit = hash[i];
				hex[index++] = HEX_DIGITS[(digit >>> 4) & 0xF];
				hex[index++] = HEX_DIGITS[digit & 0xF];
			}
			return new String(hex);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable; callers then receive null.
		return null;
	}

	public static String replaceRange(String org, String replace, int start,
			int end) {
		StringBuilder sub = new StringBuilder(org);
		// start is inclusive and end exclusive. An end past the length is clamped, while a
		// negative start, or a start beyond the length or beyond end, throws. Example:
		// replaceRange("13812345678", "****", 3, 7) gives 138****5678.
		sub.replace(start, end, replace);
		return sub.toString();
	}

	public static void setColoredHtml(TextView v, int color1, String part1,
			int color2, String part2) {
		// The two colors are written into the font tags as decimal ints, and the second part is
		// preceded by two tabs.
		v.setText(Html.fromHtml("<font color='" + color1 + "'>" + part1
				+ "</font><font color='" + color2 + "'>\t\t" + part2 + "</font>"));
	}

	public static void setStyledText(Context context, TextView textV,
			int color1, int size1, String value1, int color2, int size2,
			String value2) {
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
		SpannableString span1 = new SpannableString(value1);
		span1.setSpan(new ForegroundColorSpan(color1), 0, value1.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Sizes are given in dp and converted to pixels with DensityUtils before each span is
		// built.
		span1.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, size1)), 0, value1
				.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannableString span2 = new SpannableString(value2);
		span2.setSpan(new ForegroundColorSpan(color2), 0, value2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span2.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(context, size2)), 0, value2
				.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Each part keeps its own color and size because the spans cover only their own string's
		// range.
		spanBuilder.append(span1).append(span2);
		textV.setText(spanBuilder);
	}
}
