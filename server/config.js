// The local Parse server for the app (parse-server from the npm registry, on PostgreSQL with
// PostGIS). appId, clientKey and the URLs match src/main/res/values/settings.xml.
const fs = require('fs');
const path = require('path');

const dataDir = path.join(__dirname, 'data');

// Facebook and Google sign-in cannot be checked with Facebook or Google from here: their stand-ins
// (stubs/) hand over the account a test gave them, and this stand-in check only requires an id
// and a token in the user's authData.
const { Parse } = require('parse/node');
const signInStandIn = {
  validateAppId: async () => {},
  validateAuthData: async (authData) => {
    if (!authData || !authData.id || !(authData.access_token || authData.id_token)) {
      throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'Sign-in data without an id and a token.');
    }
  },
};

module.exports = {
  appId: 'fameapp',
  clientKey: 'fameapp-client-key',
  masterKey: process.env.PARSE_MASTER_KEY || 'fameapp-master-key',
  appName: 'Fame',
  databaseURI: process.env.DATABASE_URI || 'postgres://fameapp:fameapp@127.0.0.1:5432/fameapp',
  host: '127.0.0.1',
  port: 1337,
  mountPath: '/parse',
  serverURL: 'http://127.0.0.1:1337/parse',
  publicServerURL: 'http://127.0.0.1:1337/parse',
  logsFolder: path.join(dataDir, 'logs'),
  cloud: path.join(__dirname, 'cloud', 'main.js'),
  allowClientClassCreation: true,
  // The app finds other users (nearby, encounters; phone sign-in looks its user up before signing
  // in): users are public to read, as the app expects.
  enforcePrivateUsers: false,
  // password_secondary signs a phone account in (cloud function phoneLogIn): only its owner and
  // the server read it. email stays protected, as by default.
  protectedFields: { _User: { '*': ['email', 'password_secondary'] } },
  // Files (photos) are kept on this machine, in files/ of the server's working directory (data/,
  // start.sh): GridFS, the default, needs MongoDB.
  filesAdapter: { module: '@parse/fs-files-adapter' },
  // Linked Instagram accounts are checked against the Graph address of the app's settings
  // (src/main/res/values/settings.xml), which points at this machine.
  auth: {
    facebook: { module: signInStandIn },
    google: { module: signInStandIn },
    instagram: {
      module: path.join(__dirname, 'cloud', 'instagramAuth.js'),
      graphURL: process.env.INSTAGRAM_GRAPH_URL || 'http://127.0.0.1:18791/graph/',
    },
  },
  startLiveQueryServer: true,
  liveQuery: { classNames: ['ChatMessage', 'ChatProfile', 'LiveMessage', 'LiveStream', '_User'] },
  // Pushes go to the stand-in of the push service (push.js), which writes them to data/push.log.
  push: { adapter: require('./push') },
  // Password-reset and verification mails are written to data/mail.log: this machine sends none.
  emailAdapter: {
    sendMail: async (mail) => {
      fs.mkdirSync(dataDir, { recursive: true });
      fs.appendFileSync(path.join(dataDir, 'mail.log'), JSON.stringify(mail) + '\n');
    },
  },
};
