/*
 * Holds status enums for loading outcomes: no network, loading, success, error and no data, with
 * separate first-load and load-more states. They are static nested types with no fields or
 * methods.
 */
package com.evmeria.android.utils;

public class EnumUtil {
	public static enum LoadingStatus {
		NoNetwork, FirstLoading, FirstSuccess, FirstError, FirstNoData, MoreLoading, MoreSuccess, MoreError
		;

	}

	public static enum HotListLoadingStatus {
		Loading, Success, Error
		;

	}

	public static enum SceneLoadingStatus {
		NoNetwork, Loading, Success, Error
		;

	}

	public static enum CateLoadingStatus {
		NoNetwork, Loading, Success, Error, NoData

	}

	public static enum MyDownloadStatus {
		Loading, Success, NoData

	}

	public static enum SceneContentEdit {
		NoNetwork, Loading, Success, Error, NoData

	}

	public static enum SceneEdit {
		NoNetwork, Loading, Success, Error, NoData

	}
}
