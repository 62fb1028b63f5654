package app.core;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class ContextVerifier {

    /**
     * flagged and checked are set by the first isFlagged call and never reset, so later bundle
     * changes go unseen.
     */
    private static boolean flagged;
    
    private static boolean checked;

    static {
        Strings.init(ContextVerifier.class, 18);
    }

    /**
     * Stores the three values joined by one separator, but only if cause is non-empty or both ids
     * are non-empty. A null part is written as "null".
     */
    private static void submitReport(String userId, String computerId, String cause) 
    throws ActivationException {
    	
        if (!CryptoUtil.isNullOrEmpty(cause)
                || !CryptoUtil.isNullOrEmpty(userId) && !CryptoUtil.isNullOrEmpty(computerId)) { 
            String data = userId + Strings.get(2393) + computerId + Strings.get(2393) + cause;
            SyncManager.getInstance().getRecordSet().setReport(data);
            SyncManager.getInstance().persist();
        }
    }

    public static void submitFromParams(Hashtable<String, Object> params)
    throws ActivationException {

        // Nothing is stored unless some enabled launch request carries the marker parameter.
        if (isFlagged()) {
        	submitReport(
            	(String) params.get(Strings.get(2386)),
            	(String) params.get(Strings.get(2387)),
            	(String) params.get(Strings.get(2388))
            );
        }
    }

    public static void normalizeEndpoint(ActivationResult request) {
        if (StringUtil.containsParam(request, Strings.get(2389))) {
        	
        	// A stored report has the form key, separator, admin, separator, block. Without a
        	// separator, the controller's title and name are used instead.
        	String base64 = SyncManager.getInstance().getRecordSet().getReport();
        	String serverKey, 
        		   adminId;
        	
        	// true: strip the parameter instead of replacing it
        	boolean fallback = false;
        	if (CryptoUtil.isNullOrEmpty(base64)) {
        		serverKey = SetupFlowController.getInstance().getTitle();
        		adminId   = SetupFlowController.getInstance().getName();
        	} else {
	        	if (base64.indexOf(Strings.get(2390)) == -1) {
	        		serverKey = SetupFlowController.getInstance().getTitle();
	        		adminId   = SetupFlowController.getInstance().getName();
	        	} else {
	        		int idxKey   = base64.indexOf(Strings.get(2390));
	        		int idxAdmin = base64.indexOf(Strings.get(2390), idxKey + 1);
	        		
	        		serverKey = base64.substring(0, idxKey);
	        		adminId   = base64.substring(idxKey + 1, idxAdmin);
	        		
	        		String blockId = base64.substring(idxAdmin + 1);
	        		// Only the one expected block value keeps the parameters; any other block
	        		// strips them.
	        		if (Strings.get(2391).equals(blockId)) {
	        			fallback = false;
	        		} else {
	        			fallback = true;
	        		}
	        	}
        	}
        	
        	if (fallback) {
        		int idx;
        		
        		// Cuts both URLs at the parameter name, dropping it and everything after it.
        		idx = request.getUrl().indexOf(Strings.get(2389));
        		request.setUrl(request.getUrl().substring(0, idx));
        		
        		idx = request.getBaseUrl().indexOf(Strings.get(2389));
        		request.setBaseUrl(request.getBaseUrl().substring(0, idx));
        	} else {
        		// A value equal to the parameter name itself leaves that parameter unchanged.
        		if (!Strings.get(2389).equals(serverKey)) {
        			StringUtil.replaceUrlParam(request, Strings.get(2389), serverKey);
        		}
        		
        		if (!Strings.get(2392).equals(adminId)) {
        			StringUtil.replaceUrlParam(request, Strings.get(2392), adminId);
        		}
        	}
        }
    }

    public static boolean isFlagged() {
        // The element scan runs once per class lifetime; later calls return the cached result.
        if (!checked) {
            List<ActivationResult> urls = new ArrayList<ActivationResult>();

            List<Object> elements = CatalogLoader.session().getCatalog().getItems();
            for (int i = 0; i < elements.size(); ++i) {
                Object el = elements.get(i);
                if (el instanceof LaunchRecord) {
                    DeviceConfig cfg = ((LaunchRecord) el).getConfig();
                    if (cfg.isEnabled())
                        urls.add(cfg.getRequest());
                } else if (el instanceof AppContext) {
                    AppContext app = (AppContext) el;
                    if (app.getDeviceConfig().isEnabled())
                        urls.add(app.getDeviceConfig().getRequest());
                }
            }

            for (int i = 0; i < urls.size(); ++i) {
                ActivationResult url = urls.get(i);
                if (StringUtil.containsParam(url, Strings.get(2385))) {
                    ContextVerifier.flagged = true;
                    break;
                }
            }

            ContextVerifier.checked = true;
        }
        return flagged;
    }
}
