/*
 * Holds the result of one credit card scan: the card number, expiry month and year, per-digit
 * rectangles, and validation codes for the number and the expiry. setNumber and setExpiryDate
 * derive the validation codes as they store their input. setNumber runs a Luhn checksum, then
 * picks the first matching row of the CardTypeInfo table by digit count and leading digits, and
 * that row's brand becomes cardBrand. setExpiryDate compares the expiry with the device calendar,
 * allowing expiries from the current month up to six years ahead. Non-numeric card numbers are
 * kept as given and flagged as encrypted instead of being validated.
 */
package com.cylazo.recognizer.creditcard;

import android.graphics.Rect;

import java.util.Calendar;

public class DioCreditCardInfo {

	/***************************
	 * Validation info definition
	 ***************************/
	public static final int INFO_IS_NOT_VALID = 0;
	/**
	 * These codes are shared by numberValidationInfo and expiryValidationInfo;
	 * INFO_IS_NOT_RECOGNIZED marks null or empty input, and INFO_IS_NOT_VALID marks input that was
	 * present but failed a check.
	 */
	public static final int INFO_IS_VALID = 1;
	public static final int INFO_IS_NOT_RECOGNIZED = -1;
	
	/***************************
	 * Card brand definition
	 ***************************/
	public static final int DANKORT = 0x00010000;
	public static final int NSPK_MIR = 0x00020000;
	public static final int MASTERCARD = 0x00040000;
	public static final int VISA = 0x00080000;
	public static final int UATP = 0x00100000;
	public static final int VERVE = 0x00200000;
	public static final int CARDGUARD_EAD_BG_ILS = 0x00400000;
	public static final int KOREA_DOMESTIC_PRIVATE = 0x00800000;
	public static final int DEBIT_CARD = 0x01000000;
	public static final int BC_CARD = 0x02000000;
	public static final int BC_GLOBAL_CARD = 0x04000000;	

	/***************************
	 * Card brand definition creditcard recognizer
	 ***************************/
	public static final int AMERICAN_EXPRESS = 0x00000100;
	public static final int CHINA_UNIONPAY = 0x00000200;
	public static final int DINERS_CLUB = 0x00000400;
	public static final int DISCOVER_CARD = 0x00000800;
	public static final int INTERPAYMENT = 0x00001000;
	public static final int INSTAPAYMENT = 0x00002000;
	public static final int JCB = 0x00004000;
	public static final int MAESTRO = 0x00008000;	

	/***************************
	 * Special card brand definition creditcard recognizer
	 ***************************/
	public static final int DINERS_CLUB_US_N_CANADA = 0x00000403;
	/**
	 * Each Diners Club variant keeps the DINERS_CLUB bit 0x400 and adds 1, 2 or 3 in the low bits,
	 * so masking with DINERS_CLUB still finds any of them.
	 */
	public static final int DINERS_CLUB_INTERNATIONAL = 0x00000402;
	public static final int DINERS_CLUB_CARTE_BLANCHE = 0x00000401;

	/***************************************************************
	 * Card Type Information.
	 * 
	 * param[0] : Card brand
	 * param[1] : Minimum digit count
	 * param[2] : Maximum digit count
	 * param[3] : Number Ranges are check. {param[3]} MSB char
	 * param[4] : Minimum number ranges 
	 * param[5] : Maximum number ranges
	 ***************************************************************/
	public static final int CardTypeInfo[][] = 
	{
		// Domestic card
		{ KOREA_DOMESTIC_PRIVATE, 16, 16, 1, 9, 9 },
		{ KOREA_DOMESTIC_PRIVATE, 16, 16, 1, 0, 0 },
		{ BC_GLOBAL_CARD, 16, 16, 4, 6541, 6541 },		
		{ BC_GLOBAL_CARD, 16, 16, 4, 6556, 6556 },
		{ DEBIT_CARD, 16, 16, 6, 502123, 502123 },		
		{ DEBIT_CARD, 16, 16, 6, 502928, 502928 },
		{ DEBIT_CARD, 16, 16, 6, 588644, 588644 },
		{ MAESTRO, 16, 16, 4, 5898, 5898 },
		{ BC_CARD, 16, 16, 4, 6048, 6048 },
		{ DEBIT_CARD, 16, 16, 6, 606045, 606045 },
		{ BC_CARD, 16, 16, 4, 6360, 6360 },
		{ DEBIT_CARD, 16, 16, 6, 636189, 636189 },		
		{ DEBIT_CARD, 19, 19, 6, 970436, 970436 },
		
		{ AMERICAN_EXPRESS, 15, 15, 2, 34, 34 },
		{ AMERICAN_EXPRESS, 15, 15, 2, 37, 37 },		
		{ CHINA_UNIONPAY, 16, 19, 2, 62, 62 },
		{ MASTERCARD, 16, 16, 4, 2221, 2720 },
		{ MASTERCARD, 16, 16, 2, 51, 55 },
		{ VISA, 13, 13, 1, 4, 4  },
		{ VISA, 16, 16, 1, 4, 4  },
		{ VISA, 19, 19, 1, 4, 4  },
		{ DINERS_CLUB_CARTE_BLANCHE, 14, 14, 3, 300, 305 },
		{ DINERS_CLUB_INTERNATIONAL, 14, 14, 3, 300, 305 },
		{ DINERS_CLUB_INTERNATIONAL, 14, 14, 3, 309, 309 },
		{ DINERS_CLUB_INTERNATIONAL, 14, 14, 2, 36, 36  },
		{ DINERS_CLUB_INTERNATIONAL, 14, 14, 2, 38, 39 },
		{ DINERS_CLUB_US_N_CANADA, 16, 16, 2, 54, 55 },
		{ DISCOVER_CARD, 16, 19, 2, 65, 65 },
		{ DISCOVER_CARD, 16, 19, 3, 644, 649 },
		{ DISCOVER_CARD, 16, 19, 4, 6011, 6011  },
		{ DISCOVER_CARD, 16, 19, 6, 622126, 622925 },
		{ INTERPAYMENT, 16, 19, 3, 636, 636  },
		{ INSTAPAYMENT, 16, 16, 3, 637, 639  },
		{ JCB, 16, 16, 4, 3528, 3589 },

		// Dankort
		{ DANKORT, 16, 16, 4, 5019, 5019 },
		{ DANKORT, 16, 16, 4, 4175, 4175  },
		{ DANKORT, 16, 16, 4, 4571, 4571},
		
		// NSPK MIR
		{ NSPK_MIR, 16, 16, 4, 2200, 2204 },
		
		// UATP
		{ UATP, 15, 15, 1, 1, 1},
		
		// VERVE
		{ VERVE, 16, 16, 6, 506099, 506198 },
		{ VERVE, 16, 16, 6, 650002, 650027 },
		{ VERVE, 16, 19, 6, 506099, 506198 },
		{ VERVE, 19, 19, 6, 650002, 650027 },
		
		// CardGuard
		{ CARDGUARD_EAD_BG_ILS, 16, 16, 4, 5392, 5392 },
		{ MAESTRO, 12, 19, 2, 50, 69  },
	};
	
	private String number;
	private int numberValidationInfo;
	/**
	 * Length of the stored number after any truncation in setNumber; stays 0 when the number is
	 * empty or null.
	 */
	private int numberCount;
	private Rect[] numberRects;
	private String expiryYear;
	private String expiryMonth;
	private int expiryValidationInfo;
	private int cardBrand;
	/**
	 * Set when the number is present but not numeric; such a number is stored without validation.
	 */
	private boolean encrypted;
	public long mRecognizeTime;

	/**
	 * Rectangles are stored only when the array is non-empty, otherwise numberRects stays null.
	 */
	public DioCreditCardInfo(String number, String expiry_year, String expiry_month, Rect[] rects)
	{		
		this.setNumber(number);
		this.setExpiryDate(expiry_year, expiry_month);
		if(rects != null && rects.length > 0) {
			setNumberRects(rects);
		}
	}
	/**
	 * Starts every validation code at INFO_IS_NOT_RECOGNIZED with empty strings; getResult creates
	 * it this way before filling it from the recognition JSON.
	 */
	public DioCreditCardInfo()
	{
		numberValidationInfo = INFO_IS_NOT_RECOGNIZED;
		numberCount = 0;
		this.number = "";
		expiryValidationInfo =INFO_IS_NOT_RECOGNIZED;
		expiryMonth = "";
		expiryYear = "";
	}
	
	/**
	 * Scans CardTypeInfo in table order and returns the index of the first row whose digit-count
	 * range holds the number's length and whose leading digits fall in its range, or -1 if none
	 * does. Because the first match wins, a row placed earlier takes precedence over any later row
	 * with an overlapping prefix. For example, 5898 is listed as MAESTRO before the general
	 * MAESTRO 50-69 row.
	 */
	static int findCardType(String number)
	{
		int digitCount = number.length();

		for( int i=0; i < CardTypeInfo.length; i++ )
		{
			if( (CardTypeInfo[i][1] <= digitCount) && (digitCount <= CardTypeInfo[i][2]) )
			{
				// Column 3 gives how many leading digits to read as an integer. For example,
				// "4111111111111111" (16 digits) fails every earlier row and then matches the VISA
				// row {16, 16, 1, 4, 4}, since its 1-digit prefix is 4. The number is expected to
				// contain only digits here.
				if( (CardTypeInfo[i][4] <= Integer.valueOf(number.substring( 0,+CardTypeInfo[i][3])) ) && (Integer.valueOf(number.substring( 0,+CardTypeInfo[i][3])) <= CardTypeInfo[i][5]) )
				{
					return i;
				}				
			}
		}
		
	    return -1;
	}	
	
	/**
	 * Returns 1 if the expiry is usable, else 0. expyear is two digits and has 2000 added, so "27"
	 * becomes 2027. The year must lie between the current year and the current year plus 6.
	 */
	static int checkExpiryDate (String expmonth, String expyear)
	{
		int maxvalidyear = 6;
		int lexpyear = Integer.valueOf( expyear ) + 2000;
		int lexpmonth = Integer.valueOf( expmonth );
		int yearnow = Calendar.getInstance().get(Calendar.YEAR);
		int monthnow = Calendar.getInstance().get(Calendar.MONTH) + 1;
		if( lexpyear < yearnow || lexpyear > (yearnow + maxvalidyear) )
			return 0;
		// In the current year the expiry month must be at least the current month (Calendar.MONTH
		// is 0-based, hence the +1 above). In later years only the 1-12 range is checked.
		if( yearnow == lexpyear )
		{
			if( monthnow < 1 || monthnow > lexpmonth )
				return 0;
		}
		else
		{
			if( lexpmonth < 1 || lexpmonth > 12)
				return 0;					
		}
		return 1;
	}	

	/**
	 * Returns true only when the digits pass the Luhn check and findCardType finds a row. On
	 * success it also sets cardBrand from column 0 of that row, so cardBrand keeps its previous
	 * value when validation fails.
	 */
	boolean validateNumber(String number) {

		number = number.replace(" ", "");
		int cardCheckSum = 0;

		// Luhn checksum
		for( int i=0; i < number.length(); i++ )
		{
			// Digits are taken from the right, and every second one is doubled, with 9 subtracted
			// when the result reaches 10. For "79927398713" the terms are 3,2,7,7,9,6,7,4,9,9,7,
			// which sum to 70, so the check passes.
			int tempCheckSum = number.charAt(number.length() - (i + 1)) - '0';
			
			if( i % 2 == 1 )
			{
				tempCheckSum *= 2;

				if( tempCheckSum >= 10 )
					tempCheckSum -= 9;
			}

			cardCheckSum += tempCheckSum;
		}

		if( (cardCheckSum % 10) == 0 )
		{
			int cardType = findCardType(number);
		
			if( cardType >= 0 )
			{
				cardBrand = CardTypeInfo[cardType][0]; 
				return true;				
			}
			else
				return false;
		}
		else
			return false;
		
	}
	boolean isNumeric(String str)
	{
	  // Returns false for null. A leading '-' and a decimal fraction are also accepted, so only
	  // plain digit strings are fully suited to the Integer parsing done later.
	  return str != null && str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
	}
	
	public int getCardBrand()
	{
		return cardBrand;
	}
	public String getExpiryMonth()
	{
		return expiryMonth;
	}

	public int getExpiryValidataionInfo()
	{
		return expiryValidationInfo;
	}

	public String getExpiryYear()
	{
		return expiryYear;
	}

	public String getNumber()
	{
		return number;
	}

	public int getNumberCount()
	{
		return numberCount;
	}

	public Rect[] getNumberRects()
	{
		return numberRects;
	}

	public int getNumberValidationInfo()
	{
		return numberValidationInfo;
	}

	public boolean isEncypted()
	{
		return encrypted;
	}	
	
	/**
	 * Computes expiryValidationInfo first and then stores the fields. When year is null or empty
	 * the code is INFO_IS_NOT_RECOGNIZED; when either part is non-numeric it is INFO_IS_NOT_VALID.
	 */
	public void setExpiryDate(String year, String month)
	{
		if( year == null || month == null || year.length() == 0 || month.length() == 0 )
		{
			expiryValidationInfo = 	INFO_IS_NOT_RECOGNIZED;
		}
		else
		{
			if( !isNumeric(year) || !isNumeric(month) )
				expiryValidationInfo = INFO_IS_NOT_VALID;
			else
			{
				// Unless year has four characters, year goes into checkExpiryDate's month parameter
				// and month into its year parameter, so the first argument is read as the month. A
				// four-digit year is passed as the year, reduced to its last two digits.
				expiryValidationInfo = year.length() == 4 ? checkExpiryDate(month, year.substring(2)) : checkExpiryDate(year, month);
			}
		}	
		
		// Field assignment follows the same split as the check above. A four-character year is
		// stored as the year. Otherwise the year argument is stored as expiryMonth and the month
		// argument as expiryYear. Any non-numeric or null part is stored as "".
		if( year != null && year.length() == 4 )
		{
			if( isNumeric(year) )
				expiryYear = year;
			else
				expiryYear = "";
		
			if( isNumeric(month) )
				expiryMonth = month;
			else
				expiryMonth = "";
			
		}
		else
		{
			if( isNumeric(year) )
				expiryMonth = year;
			else
				expiryMonth = "";
		
			if( isNumeric(month) )
				expiryYear = month;
			else
				expiryYear = "";
			
		}
		
	
	}

	/**
	 * Null or empty input resets the state to unrecognized. For numeric input the number is
	 * validated and counted. For non-numeric input only encrypted and the stored number change, so
	 * the earlier validation code and count remain.
	 */
	public void setNumber(String number)
	{
		if( number == null || number.length() == 0  )
		{
			encrypted = false;
			this.number = number;
			numberValidationInfo = INFO_IS_NOT_RECOGNIZED;
			numberCount = 0;
		}
		else
		{
			if( !isNumeric(number) )
				encrypted = true;
			else
			{	
				encrypted = false;
				// A number over 16 digits that starts with 50 or 56-58 is cut to its first 16
				// digits. For example, a 19-digit number starting "5012" keeps 16 digits, and
				// numberCount becomes 16.
				if( number.length() > 16 )
				{
					// keep only the first 16 digits for these prefixes
					int prefix = Integer.parseInt(number.substring(0,2));
					if( prefix == 50 || (56 <= prefix && prefix <= 58))
					{
						number = number.substring(0, 16);
					}
					
				}
				
				// validateNumber receives the possibly truncated number, so both the Luhn check
				// and the brand lookup apply to what is stored.
				numberValidationInfo = validateNumber(number) ? INFO_IS_VALID : INFO_IS_NOT_VALID;
				numberCount = number.length();
				
			}
			this.number = number;
		}
	}

	public void setNumberRects(Rect[] rects)
	{
		this.numberRects = rects;
	}

}
