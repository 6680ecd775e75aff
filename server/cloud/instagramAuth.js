// Instagram sign-in check for linked accounts: asks the Graph address of the app's settings
// (options.graphURL, the same one the app uses) whose token it is, and compares the id. The
// server's own Instagram adapter takes these members in place of its own.
async function userOf(graphURL, accessToken) {
  const response = await fetch(`${graphURL}me?fields=id&access_token=${encodeURIComponent(accessToken)}`);
  if (!response.ok) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Instagram API request failed.');
  }
  return response.json();
}

module.exports = {
  validateOptions(options) {
    // The app links with the token it got at sign-in (no code): that token is checked here.
    this.enableInsecureAuth = true;
    this.getUserFromAccessToken = accessToken => userOf(options.graphURL, accessToken);
  },
  validateAppId: () => Promise.resolve(),
  async validateAuthData(authData, options) {
    const user = await userOf(options.graphURL, authData.access_token);
    if (user.id !== authData.id) {
      throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Instagram auth is invalid for this user.');
    }
  },
};
