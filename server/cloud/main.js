// Cloud code of the local Parse server.

// Nearby (issue 5): the nearby queries exclude people who blocked the viewer (blockedUsers $nin
// [viewer]), the almost invisible and the deactivated. On PostgreSQL a missing value never
// matches those conditions, and a column that no user has yet fails the query: every user starts
// with the values that mean "none".
Parse.Cloud.beforeSave(Parse.User, (request) => {
  const user = request.object;
  if (user.get('blockedUsers') === undefined) user.set('blockedUsers', []);
  if (user.get('privacyAlmostInvisible') === undefined) user.set('privacyAlmostInvisible', false);
  if (user.get('activationStatus') === undefined) user.set('activationStatus', false);
});
