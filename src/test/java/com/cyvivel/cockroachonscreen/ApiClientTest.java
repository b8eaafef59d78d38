/*
 * Checks that ApiClient reports failure both for a non-2xx reply and for a refused connection.
 */
package com.cyvivel.cockroachonscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvivel.cockroachonscreen.network.ApiClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApiClientTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Slot 0 holds the outcome; slots 1 and 2, the status and the body, are filled only on
	 * failure.
	 */
	final String[] answer = new String[3];

	final ApiClient.ResponseCallback callback = new ApiClient.ResponseCallback() {
		@Override
		public void onSuccess(int statusCode, String response) {
			answer[0] = "success";
		}

		@Override
		public void onFailure(int statusCode, String response) {
			answer[0] = "failure";
			answer[1] = String.valueOf(statusCode);
			answer[2] = response;
		}
	};

	@Test
	public void aReplyOtherThan2xxAndAFailedConnectionAnswerFailure() throws Exception
	{
		// An empty folder is served, so the path is not found and the reply is 404.
		Host.serve(folder.getRoot());
		ApiClient.request("", "exit_7/none", false, callback);
		assertEquals("failure", answer[0]);
		assertEquals("404", answer[1]);

		// The proxy settings stay in place, so the next request meets a closed port and fails with
		// status 0.
		Host.stop();
		ApiClient.request("", "exit_7/none", false, callback);
		assertEquals("failure", answer[0]);
		assertEquals("0", answer[1]);
		assertTrue(answer[2].contains("Connect"));
	}
}
