// The local Parse server for the app (parse-server from the npm registry, on PostgreSQL with
// PostGIS). appId, clientKey and the URLs match src/main/res/values/settings.xml.
const fs = require('fs');
const path = require('path');

const dataDir = path.join(__dirname, 'data');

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
  // Linked Instagram accounts are checked against the Graph address of the app's settings
  // (src/main/res/values/settings_i9.xml), which points at this machine.
  auth: {
    instagram: {
      module: path.join(__dirname, 'cloud', 'instagramAuth.js'),
      graphURL: process.env.INSTAGRAM_GRAPH_URL || 'http://127.0.0.1:18791/graph/',
    },
  },
  allowClientClassCreation: true,
  startLiveQueryServer: true,
  liveQuery: { classNames: ['ChatMessage', 'ChatProfile', 'LiveStream', '_User'] },
  // Password-reset and verification mails are written to data/mail.log: this machine sends none.
  emailAdapter: {
    sendMail: async (mail) => {
      fs.mkdirSync(dataDir, { recursive: true });
      fs.appendFileSync(path.join(dataDir, 'mail.log'), JSON.stringify(mail) + '\n');
    },
  },
};
