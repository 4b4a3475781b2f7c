package com.quateren.aotp.lib;

import com.quateren.aotp.lib.store.DeviceLock;
import com.quateren.aotp.lib.store.LockManager;
import com.quateren.aotp.lib.store.Store;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import unnamed.CardParser;
import unnamed.DebugLog;

/**
 * Entry point for account operations. Most of them run as OTPJobs through runJob, so OTPException
 * reaches callers even where it is not declared.
 */
public abstract class OTPManager {
	public static final String HOTP="hotp";
	public static final String TOTP="totp";
	/**
	 * Used by provisioning when the provisioning data gives PIN type 0.
	 */
	static final String DEFAULT_PIN = "7356278";
	public static final String ROAM="roam";
	public static final String A_TIMELEFT="TIMELEFT";

	//EMV tags
	public static final String EMV="emv";
	public static final String CAP="mc";
	public static final String DPA="visa";
	public static final String M_1="sign";
	public static final String M_2="identify";
	public static final String M_3="respond";
	
	
	public static final String P_MODE="mode";
	public static final String P_VALUE="atvalue";
	/**
	 * Parameter key for EMV amount
	 */
	public static final String P_AA="amount";
	/**
	 * Parameter key for EMV time
	 */
	public static final String P_TIME="time";
	/**Parameter key for EMV currency
	 * 
	 */
	public static final String P_TRCC="currency";
	/**
	 * Parameter key for EMV challenge
	 */
	public static final String P_UN="challenge";
	
	/**
	 * Parameter key for DPA data
	 */
	public static final String P_DATA="data";
	public static final String M_2_TDS="tds";
	
	AccountStorage storage;
	LockManager locking;
	
	public OTPManager() {
		log("Constructing...");
		storage = new AccountStorage();
		locking = new LockManager();
	}
	
	static boolean validArr(char[] p) {
		return (p!=null && p.length!=0);
	}

	static final OTPException err(int code) {
		return Err.create(code);
	}

	static final boolean validStr(String s) {
		return (s!=null && s.trim().length()!=0);
	}
	
	/**
	 * Encodes PIN characters as UTF-8 bytes. Java always supports UTF-8, so error 45 is not
	 * expected.
	 */
	static final byte[] toBytes(char[] pin) throws OTPException {
		byte[] _pin;
		try {	  
		  _pin = new String(pin).getBytes("UTF-8"); //hard-coding this
		} catch(UnsupportedEncodingException e1) {
		  throw Err.create(45, e1);
		}
		
		return _pin;
	}
	
	
	public static String getVersion() {
		return "2.2.3";
	}
	
	private static String ignoreCase(String s) {
	    String ret=null;
	    if(s!=null) {
	        ret=s.toLowerCase();
	    }
	    return ret;
	}
	
	private static void log(String s) {
		DebugLog.log("Lib - "+s);
	}
	
	private Account provisionAccount(String encProvInfo, String provUrl,
			char[] bbKek, char[] pin) {
		log("Provisioning Account...");
        return (Account)runJob(new ProvisionAccountJob(this, pin, provUrl, encProvInfo, bbKek));
	}
	
	/**
	 * Resets the PIN for the RSUP enabled account identified by the id.
	 * @param acctid String representing ID of the account whose PIN is being reset
	 * @param newpin char array of the New PIN
	 * @param confirmpin char array of Confirm PIN
	 * @throws OTPException when PIN reset cannot be performed.
	 */
	private void resetPin(String acctid, char[] newpin, char[] confirmpin) {
		log("Resetting pin for..."+acctid);
		runJob(new OTP_ResetPin(this, acctid, newpin, confirmpin));
	}

    /**
     * An OTPException passes through unchanged and any other Exception becomes error 1 with the
     * cause. Non-Exception throwables are rethrown as they are.
     */
    private Object runJob(OTPJob job) {
    	Object returnValue;
    	try {
	        try {
	        	returnValue = job.execute();
	        } catch (OTPException e) {
	        	throw e;
	        } catch(Exception e) {
	        	throw Err.create(1, e);
	        }
    	} catch (Throwable t) {
    		//callers do not declare OTPException, it is passed on unchecked
    		throw sneakyThrow(t);
    	}
        return returnValue;
    }

    /**
     * The cast to T is erased at runtime, so a checked exception escapes undeclared. The return
     * type lets callers write "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    	throw (T) thrown;
    }
	
	public void deleteAccount(String id) {
		log("Deleting account..."+id);
        runJob(new OTP_DeleteAccount(this, id));
	}
	
	public String generateOTP(String accountId, String pin, Hashtable params) {
		log("Generating OTP for..."+accountId);
        OTP_GenerateOtp job=new OTP_GenerateOtp(this, accountId, pin);
        job.context=params;
        
        return (String)runJob(job);
	}
	
	public Account getAccount(String id) {
		log("Getting account..."+id);
        return (Account)runJob(new OTP_GetAccount(this, id));
	}
	
	public Account[] getAllAccounts() {
		log("Getting all accounts...");
		return (Account[])runJob(new OTP_AllAccounts(this));
	}
	
	public Account[] getAllAccounts(String namespace) {
		log("Getting all accounts for namespace..."+namespace);
		return (Account[])runJob(new OTP_ListAccounts(this, namespace));
	}
	
	/**
	 * Creates account XML with the roming keys from the given account specifier.
	 * @param acc Account instance
	 * @return XML representation of the keys as a string
	 * @throws OTPException when generation of XML fails
	 */
	public String getRomingKeys(Account acc) throws OTPException {
		try {
	    if(acc==null) throw err(34);
		if(acc==null) throw err(34);
		// The card is unlocked to read its keys and locked again afterwards.
		locking.applyLock(acc.card);

		StringBuffer sb=new StringBuffer("<keys>");
		// Key read errors are ignored and give "<keys></keys>". Keys are numbered from 1:
		// "<keys><key1>...</key1><key2>...</key2></keys>".
		try {
			String keys[]=CardParser.protector(acc.card).getKeys();
			if(keys!=null) {
				for(int i=1;i<=keys.length;i++) {
					String key="key"+i;
					sb.append("<"+key+">");
					sb.append(keys[i-1]);
					sb.append("</"+key+">");
				}
			}
		} catch(Exception e) {}
		sb.append("</keys>");
		locking.relock(acc.card);
		return sb.toString();
		} catch(Exception e) {
			if(e instanceof OTPException) {
				throw (OTPException)e;
			}
			e.printStackTrace();
			throw err(1);
		}
	}
	
	/**
	 * Performs device (soft token) provisioning
	 * 
	 * @param encProvInfo Provisioning info
	 * @param provUrl Provisioning URL, used to find out label information 
	 * @param bbKek Soft token encryption secret
	 * @param pin Token PIN used to protect the credential
	 * @return Account instance
	 * @throws OTPException when provisioning fails
	 */
	public Account provisionAccount(String encProvInfo, String provUrl,
			String bbKek, String pin) {

		// Null strings stay null and are not converted to empty arrays.
		return provisionAccount(encProvInfo , provUrl, bbKek==null?null:bbKek.toCharArray(), 
				pin==null?null:pin.toCharArray());		
	}
	
	/**
	 * Resets the PIN for the RSUP enabled account identified by the id.
	 * @param acctid String representing ID of the account whose PIN is being reset
	 * @param newpin  String representing New PIN
	 * @param confirmpin  String representing Confirm PIN
	 * @throws OTPException when PIN reset cannot be performed.
	 */
	public void resetPin(String acctid, String newpin, String confirmpin) throws OTPException {
		// A null, empty or whitespace-only PIN is refused with error 35 before conversion.
		if(!OTPManager.validStr(newpin) || !OTPManager.validStr(confirmpin)) {
			throw err(35);
		}
		resetPin(acctid, newpin.toCharArray(), confirmpin.toCharArray());
	}
	
	public void resync(Account acc, String servertime) throws OTPException {
		resync(acc, servertime, null);
	}

	/**
	 * Resynchronizes accounts for supported tokens.
     * Currently supports server time sync for TOTP
     * and moving counter up to a new value for HOTP
     * 
	 * @throws OTPException when an invalid value is supplied or the update fails.
	 */
	public void resync(Account acc, String servertime, String heartbeat) throws OTPException {
		//server time  format is in seconds
    	try {
		if(acc==null) throw err(34);
		if(acc==null) throw err(34);
		// TOTP stores DLTA as servertime*1000 minus the heartbeat ms, using the local clock when
		// heartbeat is null. Example: servertime 1000 and heartbeat 990 give 1,000,000 - 990,000 =
		// 10,000 ms.
		if(TOTP.equalsIgnoreCase(acc.algo)) {
			long hbtime;
			if(heartbeat==null) {
				hbtime=System.currentTimeMillis();
			} else {
				hbtime=Long.parseLong(heartbeat)*1000;
			}
		    long time;
		    try {
		    	time=Long.parseLong(servertime);
		    } catch(Exception e1) {
		    	throw Err.create(38);
		    }
		    
			try {
				acc.setAttribute(Account.A_DLTA, ""+(time*1000-hbtime)); //delta is in milliseconds
			} catch(Exception e) {
				throw Err.create(38);
			}
		} else if(HOTP.equalsIgnoreCase(acc.algo)) { //only HOTP support(not EMV) for now
			// HOTP left-pads to 16 characters: "42" becomes "0000000000000042". A longer value
			// keeps only its last 16 characters. It is written straight to the card, bypassing the
			// reserved-name check on CTR_.
			String newcounter="0000000000000000"+servertime;
			acc.card.setAttribute("CTR_", newcounter.substring(newcounter.length()-16));
		}
		// For any other algorithm, the account is only re-saved.
		storage.saveAccount(acc);
    	} catch(Exception e) {
    		if(e instanceof OTPException) {
    			throw (OTPException)e;
    		}
    		e.printStackTrace();
    		throw err(1);
    	}
	}
	
	public void saveAccount(Account acc) {
		log("Saving account..."+(acc==null?"null":acc.getId()));
        runJob(new SaveAccountJob(this, acc));
	}
	
	/**
	 * Allows setting of the device lock for protecting account
	 * on the device/application.
	 * 
	 * @param lock DeviceLock implementation that locks/unlocks
	 * the device/application account
	 */
	public void setDeviceLock(DeviceLock lock) {
		log("Setting device lock...");
		locking.setDeviceLock(lock);
	}
	
	/**
	 * Override default AccountStore provided by the OTP library with a
	 * custom Store
	 * 
	 * @param store instance to custom storage implementation
	 */
	public void setStore(Store store) {
		log("Setting store...");
		storage.setStore(store);
	}
	
	
	
}
