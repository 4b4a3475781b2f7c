/*
 * Turns an account URI into a scheme and a label, and converts Account objects to and from an
 * ampersand-separated name=value string. The constructor records delimiter offsets in a position
 * array and cuts each segment out with extractSegment, but keeps only the user-name segment. parse
 * splits the string into a table and picks parseVersion1 (Base64 values, lower-case keys) or
 * parseVersion2 (URL-decoded values, capitalised keys) from its version entry. format always
 * writes the version 2 form through formatVersion2 and formatParam, so strings it produces are
 * read back by parseVersion2.
 */
package com.quateren.aotp.lib;

import com.quateren.base.crypto.android.Base64Util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.Tokenizer;

/**
 * Splits an account URI into its segments and converts accounts to and from
 * their query parameter form (name1=value1&name2=value2&...).
 */
public class OTP_AccountUri
{
	/**
	 * Lower-cased text before "://", or empty when the URI has none.
	 */
	private String scheme;

	/**
	 * Text from just after the start marker up to the next delimiter found; see the example in the
	 * constructor.
	 */
	private String label;	

	public OTP_AccountUri()
	{
	}

	public OTP_AccountUri(String uri) throws MalformedURLException
	{
		// Slots are 1 start, 2 ':', 3 '/', 4 first of '?' or ';', and 5 end; -1 marks an absent
		// delimiter, and the last slot is never set.
		int[] pos = new int[7];
		pos[0] = uri.indexOf("://");
		if (pos[0] == -1) 
		{
			scheme = "";
		} 
		else 
		{
			scheme = uri.substring(0, pos[0]);
			uri = uri.substring(pos[0] + 3);
		}
		scheme = scheme.toLowerCase();

		// add extra character for pos[0]
		uri = " " + uri;

		pos[1] = 0;
		pos[2] = uri.indexOf(":", pos[1]);
		pos[3] = uri.indexOf("/", pos[1]);
		int queryPos = uri.indexOf("?", pos[1]);
		int paramsPos = uri.indexOf(";", pos[1]);
		// Takes whichever of '?' and ';' comes first, or -1 if neither occurs; with '?' at 14 and
		// ';' at 9 it picks 9.
		pos[4] = queryPos == -1 ? paramsPos : (paramsPos == -1 ? queryPos : (queryPos < paramsPos ? queryPos : paramsPos));

		pos[5] = uri.length();

		try
		{
			// With no ':', extractSegment moves on to the next delimiter that was found, so the
			// label runs to the first '/', '?', ';' or the end. The other three segments are cut
			// only so that out-of-order delimiters raise an error; their text is discarded.
			label = extractSegment(uri, 1, pos); // user name
			extractSegment(uri, 2, pos); // password
			extractSegment(uri, 3, pos); // path
			extractSegment(uri, 4, pos); // config params
		}
		catch (Exception e)
		{
			// Delimiters out of order, such as '/' before ':', make substring throw; that error is
			// raised here as MalformedURLException.
			throw new MalformedURLException(e.getMessage());
		}
	}

	/**
	 * Returns an account from [URI parameters:value pairs]
	 */
	public static Account parse(String parameters)
	{
		Tokenizer tokenizer = new Tokenizer(parameters, "&");
		Hashtable ht = new Hashtable();
		String attName = null;
		while((attName = tokenizer.nextToken()) != null)
		{
			String att = attName;
			// Splits at the first '=', so a value may itself contain '='. A token without '='
			// gives -1 and substring throws, and since this loop is outside the try, that error
			// leaves parse. A repeated name keeps only its last value.
			int pos = att.indexOf("=");
			String name = att.substring(0, pos);
			String value = att.substring(pos + 1);
			ht.put(name, value);
		}

		Account account = null;
		try
		{
			String version = (String) ht.get("version");
			// A missing version or "1.0" selects the Base64 layout, and "2.0" or "1.1" the
			// URL-encoded one. Any other version, or any exception while building the account,
			// leaves null as the result.
			if (version == null || version.equals("1.0"))
			{
				account = parseVersion1(ht);
			}
			else if (version.equals("2.0") || version.equals("1.1"))
			{
				account = parseVersion2(ht);
			}
		}
		catch (Exception e)
		{
		}

		return account;
	}

	/**
	 * Parses URI parameters in V1 format
	 */
	private static Account parseVersion1(Hashtable ht)
	{
		// V1 values are Base64-decoded and use lower-case keys. V2 values are
		// URI-decoded and use capitalised keys.
		byte[] buf = Base64Util.decode((String) ht.get("card"));
		// The decoded card bytes become the string passed to the Account constructor; here and
		// below, bytes become text with the platform default charset.
		String serialNumber = new String(buf);

		Account account = null;

		try
		{
			account = new Account(serialNumber);
		}
		catch (Exception e)
		{
			throw new RuntimeException("Error parsing account - " + e.getMessage());
		}
		account.version = "1.0";

		// Hashtable enumeration order is unspecified, so each key is handled on its own. Keys not
		// named below go to setAttribute.
		Enumeration en = ht.keys();
		while (en.hasMoreElements())
		{
			String att = (String) en.nextElement();
			String value = (String) ht.get(att);
			if (att.equals("card") || att.equals("version"))
			{
				continue;
			}
			buf = Base64Util.decode(value);
			if (att.equals("userid"))
			{
				account.accountId = new String(buf);
			}
			else if (att.equals("domain"))
			{
				account.ns = new String(buf);
			}
			else if (att.equals("org"))
			{
				account.org = new String(buf);
			}
			else if (att.equals("name"))
			{
				account.name = new String(buf);
			}
			else if (att.equals("algo"))
			{
				account.algo = new String(buf);
			}
			else if (att.equals("logoUrl"))
			{
				account.logoUrl = new String(buf);
			}
			else if (att.equals("provUrl"))
			{
				account.provUrl = new String(buf);
				account.provisioningURL = new String(buf);
			}
			else if (att.equals("uses"))
			{
				// Non-numeric text here throws NumberFormatException, which parse turns into a
				// null result.
				account.uses = Integer.parseInt(new String(buf));
			}
			else if (att.equals("begin"))
			{
				account.creationTime = Long.parseLong(new String(buf));
			}
			else if (att.equals("end"))
			{
				account.expiryTime = Long.parseLong(new String(buf));
			}
			else if (att.equals("last"))
			{
				account.lastUsed = Long.parseLong(new String(buf));
			}
			else
			{
				try
				{
					account.setAttribute(att, new String(buf));
				}
				catch (OTPException e)
				{
					throw new RuntimeException("Error parsing account - " + e.getMessage());
				}
			}

			account.isResetSupported = false;
		}

		return account;
	}

	/**
	 * Formats an account into URI format
	 */
	public static String format(Account account)
	{
		return formatVersion2(account);
	}

	/**
	 * Returns the text after pos[i] up to the next slot that is not -1, or an empty string when
	 * pos[i] is -1. Since pos[5] is always the length, a later slot is always found for i up to 4.
	 */
	private static String extractSegment(String uri, int i, int[] pos)
	{
		if (pos[i] == -1)
		{
			return "";
		}

		int j = i + 1;
		String s = null;
		for (; j < pos.length; j++)
		{
			if (pos[j] != -1)
			{
				s = uri.substring(pos[i] + 1, pos[j]);
				break;
			}
		}

		return s == null ? "" : s;
	}

	private static String formatParam(String name, String value)
	{
		// A null value gives an empty string, so that field is left out of the output.
		if (value == null)
		{
			return "";
		}

		try
		{
			// URLEncoder writes spaces as '+', which URLDecoder in parseVersion2 turns back into
			// spaces.
			return name + "=" + URLEncoder.encode(value, "UTF-8") + "&";
		}
		catch (UnsupportedEncodingException e)
		{
			throw new RuntimeException("Error formatting account - " + e.getMessage());
		}
	}

	/************* V2 *******************/

	private static Account parseVersion2(Hashtable ht)
	{
		String s = (String) ht.get("card");

		Account account = null;
		try
		{
			// The card string is URL-decoded before it reaches the Account constructor.
			s = URLDecoder.decode(s, "UTF-8");
			account = new Account(s);
		}
		catch (Exception e)
		{
			throw new RuntimeException("Error parsing account" + e.getMessage());
		}

		Enumeration en = ht.keys();
		while (en.hasMoreElements())
		{
			String att = (String) en.nextElement();
			String value = null;
			if (att.equals("card") || att.equals("version"))
			{
				continue;
			}

			value = (String) ht.get(att);
			try
			{
				value = URLDecoder.decode(value, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new RuntimeException("Error parsing account - " + e.getMessage());
			}

			if (att.equals("Domain"))
			{
				account.ns = value;
			}
			else if (att.equals("Name"))
			{
				account.name = value;
			}
			else if (att.equals("Creation"))
			{
				account.creationTime = Long.parseLong(value);
			}
			else if (att.equals("Expiry"))
			{
				account.expiryTime = Long.parseLong(value);
			}
			else if (att.equals("Last"))
			{
				account.lastUsed = Long.parseLong(value);
			}
			else if (att.equals("Uses"))
			{
				account.uses = Integer.parseInt(value);
			}
			else if (att.equals("ProvUrl"))
			{
				account.provUrl = value;
				account.provisioningURL = value;
			}
			else if (att.equals("LogoUrl"))
			{
				account.logoUrl = value;
			}
			else if (att.equals("RSUP"))
			{
				// Reset support and protocol version are set on the account and also kept in its
				// attribute table under the same keys.
				account.isResetSupported = "true".equalsIgnoreCase(value);
				account.att.put(att, value);
			}
			else if (att.equals("PVER"))
			{
				account.protocolVersion = value;
				account.att.put(att, value);
			}
			else
			{
				try
				{
					account.setAttribute(att, value);
				}
				catch (Exception e)
				{
					throw new RuntimeException("Error parsing account - " + e.getMessage());
				}
			}
		}

		// This is set after the loop, so input marked "1.1" is also recorded as "2.0".
		account.version = "2.0";

		return account;
	}

	private static String formatVersion2(Account account)
	{
		String s = null;
		try
		{
			s = account.getString();
		}
		catch (Exception e)
		{
			throw new RuntimeException("Error formatting account - " + e.getMessage());
		}

		StringBuffer sb = new StringBuffer();
		// Attribute-table entries are written before the named fields. Numeric fields are turned
		// into strings with + "", so they are never null and are always written, for example
		// "Uses=0&".
		sb.append("version=2.0&");
		sb.append(formatParam("card", s));
		Enumeration en = account.getAttributeNames();
		while (en.hasMoreElements())
		{
			String att = (String) (en.nextElement());
			try
			{
				sb.append(formatParam(att, account.getAttribute(att)));
			}
			catch (OTPException e)
			{
				throw new RuntimeException("Error formatting account - " + e.getMessage());
			}
		}
		sb.append(formatParam("Domain", account.ns));
		sb.append(formatParam("Name", account.name));
		sb.append(formatParam("Creation", account.creationTime + ""));
		sb.append(formatParam("Expiry", account.expiryTime + ""));
		sb.append(formatParam("Last", account.lastUsed + ""));
		sb.append(formatParam("Uses", account.uses + ""));

		sb.append(formatParam("ProvUrl", account.provUrl));
		sb.append(formatParam("LogoUrl", account.logoUrl));

		sb.append(formatParam("PVER", account.protocolVersion));

		// RSUP is never null, so the buffer always ends with '&' before the deletion below.
		sb.append(formatParam("RSUP", "" + account.isResetSupported));

		// remove the last &

		sb.deleteCharAt(sb.length() - 1);

		return sb.toString();
	}

	/**
	 * @return label in the user info part of this URI
	 */
	public String getLabel()
	{
		return label;
	}
}
