// Stand-in for Retrofit's HTTP failure with its status code as a field; extends Retrofit's own.
package http;

import retrofit2.HttpException;
import retrofit2.Response;

public class HttpStatusError extends HttpException {
	public final int code;

	public HttpStatusError(Response<?> response) {
		super(response);
		code = response.code();
	}
}
