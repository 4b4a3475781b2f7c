/*
 * Wraps a parsed credential card together with account metadata and a table of locally set
 * attributes. The protected constructor parses an encoded card string and copies its user, org and
 * type entries into fields. getString writes those fields back into the card before encoding it,
 * so the two form a round trip. Reads look in the local table first and fall back to the card;
 * writes go only to the local table, after reserved names are refused. A comma-separated
 * cross-domain list is kept as a local attribute: addDomain builds it and allowHost reads it,
 * falling back to the namespace when the list is absent.
 */
package com.quateren.aotp.lib;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import unnamed.Card;
import unnamed.CardParser;
import unnamed.IafCard;

public class Account {
	public static final String A_DLTA="DLTA";
	/**
	 * PIN type(numeric or alphanumeric)
	 */
	public static final String A_PINTYPE = "PTYP";
	public static final int A_PINTYPE_NUMERIC = 1;
	public static final int A_PINTYPE_ALPHANUMERIC = 0;
	private static final String A_USER = "USER";
	private static final String A_ORG="ORG_";
	private static final String A_TYPE="TYPE";
	private static final String A_NAME ="Name";
	private static final String A_DOMAIN="Domain";
	private static final String A_PROVURL="ProvUrl";
	private static final String A_LOGOURL="LogoUrl";
	private static final String A_CREATION="Creation";
	private static final String A_EXPIRY="Expiry";
	private static final String A_LASTUSED="Last";
	private static final String A_USES="Uses";
	private static final String A_CROSS_DOMAIN="crossdomain";
	/**
	 * MPL attribute prefix
	 */
	public static final String A_MPL="MPL_";
	public static final String A_TITR="TITR";
	
	public static final String A_PROTOCOLVER="PVER";
	public static final String A_RESETSUPPORT="RSUP";
	
	//IAF info
	/**
	 * challenge
	 */
	public static final String A_IAF_UN="challenge";
	/**
	 * currency
	 */
	public static final String A_IAF_TRCC="currency";
	/**
	 * amount
	 */
	public static final String A_IAF_AA="amount";

	/**
	 * Storage id of the account. This is used by store to find the original account instance.
	 * When id changes and account stored, original account with storeId will be removed from store.
	 */
	protected String storeId;
	
	/**
	 * Flag indicating whether Reset is supported for a given OTP account.
	 * It is false for version 1.0
	 */
	protected boolean isResetSupported;
	
	/**
	 * Flag indicating the OTP protocol version for a given OTP account.
	 */
	protected String protocolVersion;

	protected Card card; //the underlying credential
    /**
     * Keys are kept exactly as given, so lookups here are case-sensitive even though
     * checkAttribute refuses reserved names in any case; entries shadow card attributes of the
     * same name.
     */
    protected Hashtable att; //attributes set on the account
	protected int pinType;
public String algo=null; //totp, hotp
public String org=null;
public String accountId=null;
public String provisioningURL=null;
public String provUrl=null;
public String logoUrl=null;
public String ns=null; //the namespace
public String name=null;
public String version=null;
public long lastUsed;
public long creationTime;
public long expiryTime;
public int uses;
	
	private Account() {
	    lastUsed=creationTime=new Date().getTime();
	    // 60*60*24*365 is computed as an int (31,536,000) and only then multiplied by 1000L,
	    // giving 31,536,000,000 ms, or 365 days, without overflow.
	    expiryTime=creationTime+60*60*24*365*1000L;
	    uses=0;
	    pinType=A_PINTYPE_ALPHANUMERIC;
	    att=new Hashtable();
	}
	
	/**
	 * Runs the defaults first, so times, use count and the empty attribute table are set before
	 * the card is read.
	 */
	protected Account(String cs) throws OTPException {
	    this();
	    card=CardParser.parse(cs);
	    accountId=card.getAttribute(A_USER);
	    org=card.getAttribute(A_ORG);
	    algo=card.getAttribute(A_TYPE);
		try {
			// A missing or non-numeric card value lands in the catch and leaves the alphanumeric
			// default of 0.
			pinType=Integer.parseInt(card.getAttribute(A_PINTYPE));
		} catch(Exception e) {
			System.out.println("Warning: Can't retrieving PINTYPE for the account ,reverting to default-  "+e);
			pinType=A_PINTYPE_ALPHANUMERIC;
		};
	}
	
	/**
	 * Checks that the attribute may be set, reserved names are refused
	 * @param name name of the attribute
	 */
	private static void checkAttribute(String name) throws OTPException {
	    boolean reserved=false;
	    // The name is uppercased once, so every check below rejects any spelling of a reserved
	    // name, e.g. "user" or "name".
	    String att=name.toUpperCase();
	    if(att!=null) {
	    	if( att.equals(A_USER) || att.equals(A_ORG) || att.equals(A_TYPE) ||
	    	    	att.equalsIgnoreCase(A_NAME) || att.equalsIgnoreCase(A_DOMAIN) ||
	    	    	att.equalsIgnoreCase(A_PROVURL) || att.equalsIgnoreCase(A_LOGOURL) || att.equalsIgnoreCase(A_CREATION) || att.equalsIgnoreCase(A_EXPIRY) ||
	    	    	att.equalsIgnoreCase(A_LASTUSED) || att.equalsIgnoreCase(A_USES) ||
	    			att.equals(A_RESETSUPPORT) || att.equals(A_PROTOCOLVER))
	    		reserved=true;
	    } else {
	    	reserved=true;
	    }
	    
	    if(att.equals(A_ORG) || att.equals(A_TYPE) || att.equals(A_USER)) {
   	    	reserved=true;
   	    }
	    
	    if(att.equals("VER_")) {
   	    	reserved=true;
   	    }
   	    
   	    if(att.equals("UDK_") || att.equals("UID_") || att.equals("UIDS")
   	    	|| att.equals("CTR_")
   	    	|| att.equals("DIGS")
   	    	|| att.equals("PDK_"))
   	    {
   	    	reserved=true;
   	    }

   	    if(att.equals("TVAR")
   	    	|| att.equals("UCTR")
   	    	|| att.equals("TSTP"))
   	    {
   	    	reserved=true;
   	    }

	    if(att.equals("AIP_") || att.equals("ATC_") || att.equals("CID_")
	    	|| att.equals("IAF_") || att.equals("IPB_") || att.equals("IAD_")
	    	|| att.equals("PAN_")
	    	|| att.equals("PANS")
	    	|| att.equals("PDKA")
	    	|| att.equals("PDKB")
	    	|| att.equals("UDKA")
	    	|| att.equals("UDKB")
    		|| att.equals("AO__") || att.equals("CVR_") || att.equals("TD__")
    		|| att.equals("TECC") || att.equals("TT__") || att.equals("TVR_") || att.equals("AA__")
    		|| att.equals("TRCC") || att.equals("UN__")
        	) {
    		reserved=true;
    	}
   	    
   	    // Reserved names fail with code 38, the same code setAttribute uses for its own refused
   	    // names.
   	    if(reserved) {
   	    	throw Err.create(38);
   	    }
	}
	
	protected void addDomain(String val) {
	    try {
	        // Domains are stored lowercased, which keeps the duplicate check below an exact string
	        // comparison.
	        String l1val=val.toLowerCase();
	        
	        String domains=getAttribute(A_CROSS_DOMAIN);
	        if(domains==null) {
	            setAttribute(A_CROSS_DOMAIN, l1val);
	        } else {
	            CardParser st=new CardParser(domains, ",");
	            String curVal=st.nextToken();
	            while(curVal!=null) {
	                if(curVal.equals(l1val)) {
	                    return;
	                }
	                curVal=st.nextToken();
	            }
	            // Appends to the existing list, e.g. "a.com" plus "B.com" becomes "a.com,b.com"; a
	            // value already present returns early and leaves the list unchanged.
	            setAttribute(A_CROSS_DOMAIN, domains+","+l1val);
	        }
	    } catch(Exception e1) {System.out.println("Error while adding domain"+e1);}
	}
	
	protected boolean allowHost(String target) throws OTPException {
	    boolean allowed=true;
	    System.out.println("doing Domain check for: "+getId() + " with host "+target);
	    String domainList=getAttribute(A_CROSS_DOMAIN);
	    String lTarget=target.toLowerCase();
	    if(domainList!=null) {
	        System.out.println(" crossdomain list : "+domainList);
	        CardParser st=new CardParser(domainList, ",");
	        String entry=st.nextToken();
	        // Once a list exists, only an entry in it can allow the host; a list with no matching
	        // entry gives false.
	        allowed=false; //disallow if none match
	        while(entry!=null) {
	            String lowerEntry=entry.toLowerCase();
	            if(lowerEntry.startsWith(".")) { //subdomains start with a dot
	                // For example, ".site.example" allows "x.site.example" through endsWith and
	                // "site.example" through the equality with the dot stripped, but not
	                // "othersite.example".
	                allowed=(lTarget.endsWith(lowerEntry) || lTarget.equals(lowerEntry.substring(1)));
	            } else {
	                allowed=lTarget.equals(lowerEntry);
	            }
	            if(allowed) {
	                break;
	            }
	            entry=st.nextToken();
	        }
	    } else {
	        System.out.println(" no crossdomain specified reverting to ns: "+ns);
	        String lns=ns.toLowerCase();
	        
	        // With ns "site.example", the target "site.example" or "a.site.example" is allowed,
	        // while "badsite.example" is not, because the suffix must begin with a dot.
	        allowed=lTarget.equals(lns) || lTarget.endsWith("."+lns) ;
	    }
	    
	    System.out.println(" result: "+allowed);
	    return allowed;
	}
	
	/**
	 * getAttribute used to get the value of the attribute
	 @param name name of the attribute
	 **/
	public String getAttribute(String name) throws OTPException {
		if(name==null) throw Err.create(38);
		// These three names are answered from the card type rather than from stored values; a card
		// that is not an IafCard yields null.
		if(name.equals(A_IAF_TRCC) ||
		   name.equals(A_IAF_AA) ||
		   name.equals(A_IAF_UN)) {
			if(card instanceof IafCard) {
				boolean val=false;
				if(name.equals(A_IAF_TRCC)) {
					val=((IafCard) card).isCurrencyRequired();
				} else if(name.equals(A_IAF_AA)) {
					val=((IafCard) card).isAmountRequired();
				} else if(name.equals(A_IAF_UN)) {
					// The challenge is always reported as required for an IafCard.
					val=true;
				} else {
					return null;
				}
				return ""+val;
			}
		} else {
		    // A local value takes precedence, and the card is consulted only when the local table
		    // has no entry.
		    String s=(String)att.get(name);
		    
		    if(s==null) {
		        s=card.getAttribute(name);
		    }
		    return s;
		}
		return null;
	}
	
	protected Enumeration getAttributeNames() {
	    // Returns only locally set names; attributes held only in the card are not listed.
	    return att.keys();
	}
	
	public String getId() {
	    String user=accountId==null?"":accountId+"::";
	    String organization=org==null?"":org+"::";
	    String namespace=(ns==null?"":ns);
	    
	    // For example, accountId "U1", org "O1" and ns "Site.Example" give "u1::o1::site.example";
	    // null parts are dropped with their separator.
	    return (user+organization+namespace).toLowerCase();
	}

	/**
	 * Retrieves the minimum PIN length associated with this account.
	 * If not set via MPL_ attribute, returns 1 as default.
	 * @return minimum PIN length
	 */
	public int getMinPINLength() {
		int pinLen = 1;
		try {
			// A null or non-numeric value throws, and the catch falls back to 1.
			pinLen=Integer.parseInt(getAttribute(A_MPL));
		} catch(Exception e1) {
			System.out.println("No MPL attrib set! ");
			pinLen=1; //default
			}
	    // An explicit -1 is also treated as unset; any other parsed value, including 0, is
	    // returned as is.
	    if(pinLen==-1) {
			pinLen=1; //default
		}
		
		return pinLen;
	}
	
	/**
	 * Retrieves the PIN type for the current account
	 * @return PIN type
	 */
	public int getPINType() {
		return pinType;
	}
	
	protected String getString() {
	    // The fields are copied into the card here so that the encoded string reflects any changes
	    // made to accountId, org or algo since parsing.
	    card.setAttribute(A_USER,accountId);
	    card.setAttribute(A_ORG,org);
	    card.setAttribute(A_TYPE,algo);
	    
	    return card.encode();
	}
	
	public void setAttribute(String name, String value) throws OTPException {
		// These exact names are refused before checkAttribute runs; the IAF names are computed by
		// getAttribute rather than stored, so they cannot be set.
		if(name.equals(A_IAF_TRCC) ||
				   name.equals(A_IAF_AA) ||
				   name.equals(A_IAF_UN) ||
				   name.equals(A_TITR)) {
			throw Err.create(38);
		}

	    checkAttribute(name);
	    att.put(name,value);
	}
}
