package http;

/**
 * Stand-in for the maker's HTTP client methods (not served).
 */
public enum HTTPMethod {
	GET, POST, PUT, DELETE
}
