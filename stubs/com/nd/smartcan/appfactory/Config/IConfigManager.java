package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Stand-in for the App Factory host's config manager (the maker's, not served).
 */
public interface IConfigManager {
	IConfigBean getServiceBean(String componentId);

	IConfigBean getComponentConfigBean(String componentId);

	IConfigBean getPageConfigBean(String pageUri);
}
