// Cloud code of the local Parse server.

// ---- Live streaming

async function signedInUser(req) {
  if (!req.user) {
    throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'Sign in first');
  }
  return new Parse.Query(Parse.User).get(req.user.id, { useMasterKey: true });
}

// A viewer sends a gift to a running stream: the gift's price in credits leaves the sender, its
// tokens go to the streamer's earnings ("tokens", which the wallet exchanges or pays out).
Parse.Cloud.define('sendLiveGift', async (req) => {
  const sender = await signedInUser(req);
  const gift = await new Parse.Query('LiveGift').get(req.params.giftId, { useMasterKey: true });
  const stream = await new Parse.Query('LiveStream').include('author')
    .get(req.params.streamId, { useMasterKey: true });
  const author = stream.get('author');
  if (!stream.get('streaming') || !author) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'The stream has ended');
  }
  if (author.id === sender.id) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'A streamer cannot send gifts to himself');
  }
  const price = gift.get('price') || 0;
  if ((sender.get('credit') || 0) < price) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'Not enough credits');
  }
  sender.increment('credit', -price);
  await sender.save(null, { useMasterKey: true });
  author.increment('tokens', gift.get('tokens') || 0);
  await author.save(null, { useMasterKey: true });
  return gift.id;
});

// The wallet: operationCode 100 exchanges tokens for credits (one credit a token), 200 asks for a
// PayPal payment of the tokens (a WithdrawRequest that the team pays out).
Parse.Cloud.define('walletOperation', async (req) => {
  const user = await signedInUser(req);
  const code = Number(req.params.operationCode);
  const amount = parseInt(req.params.amount, 10);
  if (!(amount > 0)) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'Enter an amount');
  }
  if ((user.get('tokens') || 0) < amount) {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'Not enough tokens');
  }
  if (code === 100) {
    user.increment('credit', amount);
  } else if (code === 200) {
    const paypal = String(req.params.paypal || '').trim();
    if (!paypal) {
      throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'Enter your PayPal e-mail');
    }
    const request = new Parse.Object('WithdrawRequest');
    request.set({ user, amount, paypal, status: 'pending' });
    request.setACL(new Parse.ACL(user));
    await request.save(null, { useMasterKey: true });
  } else {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'Unknown operation');
  }
  user.increment('tokens', -amount);
  await user.save(null, { useMasterKey: true });
  return { tokens: user.get('tokens'), credit: user.get('credit') || 0 };
});

// Nearby: the nearby queries exclude people who blocked the viewer (blockedUsers $nin
// [viewer]), the almost invisible and the deactivated. On PostgreSQL a missing value never
// matches those conditions, and a column that no user has yet fails the query: every user starts
// with the values that mean "none". The boosted strip asks for people within distanceFilter km,
// which sign-up does not set: it starts at the widest the filter sheet offers.
Parse.Cloud.beforeSave(Parse.User, (request) => {
  const user = request.object;
  if (user.get('blockedUsers') === undefined) user.set('blockedUsers', []);
  if (user.get('privacyAlmostInvisible') === undefined) user.set('privacyAlmostInvisible', false);
  if (user.get('activationStatus') === undefined) user.set('activationStatus', false);
  if (user.get('distanceFilter') === undefined) user.set('distanceFilter', 100);
});

// ---- Phone sign-in

// The number that Firebase verified signs its account in: the app hands the number and Firebase's
// ID token and gets a session; the account's password (password_secondary) stays on the server.
// Firebase cannot be asked from here (its stand-in is in stubs/): as config.js's signInStandIn
// does for Facebook and Google, this stand-in check only requires a token.
Parse.Cloud.define('phoneLogIn', async (req) => {
  if (!req.params.phone || !req.params.idToken) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Phone sign-in without a number and a token.');
  }
  const user = await new Parse.Query(Parse.User).equalTo('phone_number_full', req.params.phone)
    .first({ useMasterKey: true });
  if (!user) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'No account for this number.');
  }
  const signedIn = await Parse.User.logIn(user.get('username'), user.get('password_secondary'));
  return signedIn.getSessionToken();
});

// ---- Pushes

// The kinds of push that the app sends (NotificationSender) and the receiver's switch that turns
// each off (Settings > Account preferences > Notifications: false is off); a call always rings.
const pushSwitches = { MESSAGES: 'pushMessages', LIKED_YOU: 'pushLikedYou', CRUSH: 'pushLikedYou', FAVORITED_YOU: 'pushFavoritedYou' };

// Sends the push that the app built to the device linked to the receiver's account, unless he has
// none (he signed out) or switched that kind off. Answers whether it was sent.
Parse.Cloud.define('sendPush', async (req) => {
  await signedInUser(req);
  const to = await new Parse.Query(Parse.User).get(req.params.to, { useMasterKey: true });
  const data = req.params.data || {};
  const installation = to.get('installation');
  if (!installation || to.get(pushSwitches[data.type]) === false) {
    return false;
  }
  const where = new Parse.Query(Parse.Installation).equalTo('objectId', installation.id);
  await Parse.Push.send({ where, data }, { useMasterKey: true });
  return true;
});

// The push service's stand-in (push.js) knows each device by its installation id.
Parse.Cloud.beforeSave(Parse.Installation, (request) => {
  if (!request.object.get('deviceToken')) request.object.set('deviceToken', request.object.get('installationId'));
});
